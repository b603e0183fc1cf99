/*
 * Shows the danmaku regex filter editor inside the shared side-sheet frame, with a back button in
 * the navigation slot. The sheet keeps only the draft text. The filter list arrives as a parameter
 * and changes leave through onAdd and onRemove, so the caller owns the stored list and must feed
 * updates back in.
 */
package me.him188.ani.app.ui.subject.episode.video.sidesheet

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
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
import me.him188.ani.app.ui.subject.episode.video.components.SideSheetLayout

/** The danmaku regex filters: add one (only a valid regular expression), remove one; [onBack] returns. */
@Composable
fun EditDanmakuRegexFilterSideSheet(
    filters: List<String>,
    onAdd: (String) -> Unit,
    onRemove: (String) -> Unit,
    onBack: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    SideSheetLayout(
        regexFilterManagementTitleLambda, onDismissRequest,
        navigationButton = { IconButton(onBack) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, null) } },
    ) {
        // The draft is remembered inside the sheet content, so it is lost once the sheet leaves
        // composition.
        var text by remember { mutableStateOf("") }
        Row(Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(text, { text = it }, Modifier.weight(1f), singleLine = true)
            // Add is enabled only for non-blank text that compiles as a Kotlin Regex; for example
            // "[a" throws while compiling, so the button stays disabled. The draft is cleared
            // right after onAdd.
            IconButton({ onAdd(text); text = "" }, enabled = text.isNotBlank() && runCatching { Regex(text) }.isSuccess) {
                Icon(Icons.Rounded.Add, null)
            }
        }
        LazyColumn {
            // Items have no key, so rows are tracked by position; equal strings show as separate
            // rows, and onRemove receives the string, not its index.
            items(filters) { regex ->
                ListItem(
                    headlineContent = { Text(regex) },
                    trailingContent = { IconButton({ onRemove(regex) }) { Icon(Icons.Rounded.Delete, null) } },
                )
            }
        }
    }
}
