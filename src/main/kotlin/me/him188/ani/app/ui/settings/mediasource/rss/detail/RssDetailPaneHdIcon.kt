/*
 * Holds a composable that draws the outlined Material HD icon as decorative, with no content
 * description.
 */
package me.him188.ani.app.ui.settings.mediasource.rss.detail

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Hd
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * Held as a lambda value, so it can be passed directly wherever a composable icon parameter is
 * expected.
 */
val RssDetailPaneHdIcon: @Composable () -> Unit = {
    Icon(
        Icons.Outlined.Hd,
        contentDescription = null,
    )
}
