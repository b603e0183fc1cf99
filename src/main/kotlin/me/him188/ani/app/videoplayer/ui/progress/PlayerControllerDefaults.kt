/*
 * Default pieces of the player's controller. The danmaku field is a single-line OutlinedTextField
 * whose text is owned by the caller through value and onValueChange.
 */
package me.him188.ani.app.videoplayer.ui.progress

import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object PlayerControllerDefaults {
    /** The danmaku input of the player's controller bar. */
    @Composable
    fun DanmakuTextField(value: String, onValueChange: (String) -> Unit, modifier: Modifier = Modifier) {
        OutlinedTextField(value, onValueChange, modifier, singleLine = true)
    }
}
