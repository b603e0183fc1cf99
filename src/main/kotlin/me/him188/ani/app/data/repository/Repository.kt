package me.him188.ani.app.data.repository

import androidx.paging.PagingConfig

/**
 * Base of the repositories: the settings they share.
 */
abstract class Repository {
    /**
     * Paging of the lists a repository serves: pages of 20, no placeholders for unloaded items.
     */
    val defaultPagingConfig: PagingConfig = PagingConfig(pageSize = 20, enablePlaceholders = false)
}
