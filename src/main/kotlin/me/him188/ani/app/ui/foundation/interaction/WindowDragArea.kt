package me.him188.ani.app.ui.foundation.interaction

import androidx.compose.runtime.Composable

/**
 * An area by which an undecorated window is moved. The desktop window keeps its system title bar, which moves it,
 * so [content] is shown as it is.
 */
@Composable
fun WindowDragArea(content: @Composable () -> Unit) {
    content()
}
