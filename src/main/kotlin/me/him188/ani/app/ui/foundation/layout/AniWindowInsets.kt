package me.him188.ani.app.ui.foundation.layout

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateOf

object AniWindowInsets {
    /** The insets that content must keep clear of. */
    val safeDrawing: WindowInsets @Composable get() = WindowInsets.safeDrawing
}

/**
 * Whether the app's window is shown (not minimized); provided at the window's root.
 */
val LocalAppWindowVisible = compositionLocalOf<State<Boolean>> { mutableStateOf(true) }
