package me.him188.ani.app.ui.foundation.widgets

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import kotlinx.coroutines.delay

/** Shows a short message to the user. */
fun interface Toaster {
    fun toast(text: String)
}

/** The screen's [Toaster]; without one provided, messages are dropped. */
val LocalToaster = staticCompositionLocalOf { Toaster { } }

/**
 * A linear progress bar shown while [visible]. It appears only after [delayMillis], so that fast
 * work shows nothing, and once shown it stays at least [minimumDurationMillis], so that it doesn't flicker.
 */
@Composable
fun FastLinearProgressIndicator(
    visible: Boolean,
    modifier: Modifier = Modifier,
    delayMillis: Int = 0,
    minimumDurationMillis: Int = 300,
) {
    var shown by remember { mutableStateOf(false) }
    LaunchedEffect(visible) {
        if (visible) {
            delay(delayMillis.toLong())
            shown = true
        } else if (shown) {
            delay(minimumDurationMillis.toLong())
            shown = false
        }
    }
    AnimatedVisibility(shown, enter = fadeIn(), exit = fadeOut()) {
        LinearProgressIndicator(modifier)
    }
}
