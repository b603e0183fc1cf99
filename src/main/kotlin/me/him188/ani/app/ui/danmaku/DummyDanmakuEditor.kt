/*
 * Keeps the draft text in local remembered state and sends it through an icon button. The caller
 * never sees the draft, only finished messages through onSend.
 */
package me.him188.ani.app.ui.danmaku

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Send
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A plain danmaku input: a one-line text field whose text [onSend] gets, then the field is cleared. */
@Composable
fun DummyDanmakuEditor(onSend: (String) -> Unit, modifier: Modifier = Modifier) {
    var text by remember { mutableStateOf("") }
    Row(modifier.fillMaxWidth().padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        OutlinedTextField(text, { text = it }, Modifier.weight(1f), singleLine = true, placeholder = { Text("发送弹幕") })
        // The button is enabled only when the text has a non-whitespace character, so blank drafts
        // are never sent. The text goes out as typed, surrounding spaces included, and the field
        // is then reset to empty.
        IconButton({ onSend(text); text = "" }, enabled = text.isNotBlank()) {
            Icon(Icons.AutoMirrored.Rounded.Send, "发送")
        }
    }
}
