package me.him188.ani.app.ui.subject.episode.video.components

import androidx.compose.runtime.Composable

/**
 * Both lambdas are empty, so invoking either composes nothing.
 */
internal val `lambda-448293014`: @Composable () -> Unit = {
}
internal val `lambda-1773114381`: @Composable () -> Unit = {
}
