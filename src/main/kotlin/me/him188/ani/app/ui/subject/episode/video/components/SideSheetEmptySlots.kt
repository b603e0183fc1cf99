/*
 * Provides two shared composable lambdas that render nothing, for use as empty slots.
 */
package me.him188.ani.app.ui.subject.episode.video.components

import androidx.compose.runtime.Composable

internal val emptyNavigationButton: @Composable () -> Unit = {
}
internal val emptyActions: @Composable () -> Unit = {
}
