/*
 * Holds three shared composable lambdas, each drawing one outlined Material icon with a null
 * content description, so accessibility services treat it as decorative.
 */
package me.him188.ani.app.ui.subject.episode.details

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.FeaturedPlayList
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * The auto-mirrored variant flips horizontally in right-to-left layouts, unlike the other two
 * icons.
 */
internal val featuredPlayListIcon: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Outlined.FeaturedPlayList, contentDescription = null)
}

internal val refreshIcon: @Composable () -> Unit = {
    Icon(Icons.Outlined.Refresh, contentDescription = null)
}

internal val scheduleIcon: @Composable () -> Unit = {
    Icon(Icons.Outlined.Schedule, contentDescription = null)
}
