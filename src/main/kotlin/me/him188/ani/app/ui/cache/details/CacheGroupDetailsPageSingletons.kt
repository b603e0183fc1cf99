/*
 * Holds one shared composable lambda that renders the localized cache details title as text.
 */
package me.him188.ani.app.ui.cache.details

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import me.him188.ani.app.ui.lang.cache_details_title
import me.him188.ani.app.ui.lang.lang

/**
 * Being a top-level val, every caller reuses this same lambda object.
 */
internal val cacheGroupDetailsTitleLambda: @Composable () -> Unit = {
    Text(stringResource(lang.cache_details_title))
}
