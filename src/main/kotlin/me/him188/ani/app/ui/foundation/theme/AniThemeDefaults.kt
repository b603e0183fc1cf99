/*
 * Colors read from the current `MaterialTheme` when composed, so they follow the light or dark
 * scheme.
 */
package me.him188.ani.app.ui.foundation.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object AniThemeDefaults {
    /** Background of a page's content. */
    val pageContentBackgroundColor: Color @Composable get() = MaterialTheme.colorScheme.surfaceContainerLowest
}
