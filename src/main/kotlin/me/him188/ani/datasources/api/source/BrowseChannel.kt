/*
 * Serializable group of episodes; an omitted label copies name, so both can be null.
 */
package me.him188.ani.datasources.api.source

import kotlinx.serialization.Serializable

@Serializable
public data class BrowseChannel(
    val name: String?,
    val label: String? = name, // e.g. 全部
    val episodes: List<BrowseEpisode>,
)
