package me.him188.ani.app.videoplayer.ui.top

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.delay

/**
 * DateTimeFormatter is immutable, so one instance serves every recomposition.
 */
private val timeFormat = DateTimeFormatter.ofPattern("HH:mm")

/** The clock shown in the player's top bar, updated every few seconds. */
@Composable
fun SystemTime() {
    // Reads the clock once when first composed, so the time shows before the first tick.
    var now by remember { mutableStateOf(LocalTime.now()) }
    LaunchedEffect(Unit) {
        while (true) {
            // With a five-second tick, the shown minute can trail the real one by up to about five
            // seconds. LaunchedEffect cancels the loop when the clock leaves composition.
            delay(5_000)
            now = LocalTime.now()
        }
    }
    Text(timeFormat.format(now), style = MaterialTheme.typography.labelLarge)
}
