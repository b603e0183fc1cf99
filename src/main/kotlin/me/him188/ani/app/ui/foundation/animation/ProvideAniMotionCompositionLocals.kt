package me.him188.ani.app.ui.foundation.animation

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MotionScheme
import androidx.compose.runtime.Composable

/** Gives [content] the app's motion: Material's standard motion scheme, over the current colors, shapes and type. */
@Composable
fun ProvideAniMotionCompositionLocals(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = MaterialTheme.colorScheme,
        motionScheme = MotionScheme.standard(),
        shapes = MaterialTheme.shapes,
        typography = MaterialTheme.typography,
        content = content,
    )
}
