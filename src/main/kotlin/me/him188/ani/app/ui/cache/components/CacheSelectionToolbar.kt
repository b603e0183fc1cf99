/*
 * Lays out four icon buttons in a row, each calling its callback directly. The icons come from
 * shared singleton lambdas, so the button contents are the same instances on every recomposition.
 */
package me.him188.ani.app.ui.cache.components

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import me.him188.ani.app.ui.cache.subject.ComposableSingletonsCacheListGroup

/**
 * The actions on the selected caches: resume, pause, delete, and leaving the selection.
 */
@Composable
fun CacheSelectionToolbar(
    onResumeSelected: () -> Unit,
    onPauseSelected: () -> Unit,
    onDeleteSelected: () -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(modifier) {
        // The three bulk actions carry test tags so UI tests can find them; the cancel button has
        // none.
        IconButton(onResumeSelected, Modifier.testTag("resume-selected"), content = ComposableSingletonsCacheSelectionToolbar.resumeSelectedIcon)
        IconButton(onPauseSelected, Modifier.testTag("pause-selected"), content = ComposableSingletonsCacheSelectionToolbar.pauseSelectedIcon)
        IconButton(onDeleteSelected, Modifier.testTag("delete-selected"), content = ComposableSingletonsCacheSelectionToolbar.deleteIcon)
        IconButton(onCancel, content = ComposableSingletonsCacheListGroup.cancelIcon)
    }
}
