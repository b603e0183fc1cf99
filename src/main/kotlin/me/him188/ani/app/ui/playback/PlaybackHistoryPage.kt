/*
 * Shows the playback history as a list built from repository.entries, with long-press selection
 * and a confirmed delete of the selected rows. The sync action swaps the whole page for a sub-page
 * that lists repository.pending and deletes pending operations one by one or all together. All
 * page state is held in remember, so it survives the swap to the sync sub-page and back. Deletes
 * run in coroutine scopes tied to the composition and change the repository, and the lists update
 * when the repository's flows emit again.
 */
package me.him188.ani.app.ui.playback

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Sync
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import me.him188.ani.app.data.repository.playback.PlaybackHistoryRepository
import me.him188.ani.app.ui.adaptive.AniTopAppBar
import me.him188.ani.app.ui.lang.Lang
import me.him188.ani.app.ui.lang.notification_back
import me.him188.ani.app.ui.lang.playback_history_empty
import org.jetbrains.compose.resources.stringResource
import org.koin.mp.KoinPlatform

/** A row of the playback history. */
data class PlaybackHistoryUiItem(
    val episodeId: Int,
    val subjectName: String,
    val episodeName: String,
    val timeMillis: Long,
)

/**
 * The playback history: long-press selects rows, the delete action removes the selected rows after a confirmation;
 * the sync action opens the operations still waiting to be synced, each of which can be deleted.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PlaybackHistoryPage(
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    repository: PlaybackHistoryRepository = remember { KoinPlatform.getKoin().get() },
) {
    val scope = rememberCoroutineScope()
    // remember(repository) builds the mapped flow only once per repository. Until it emits, the
    // list is empty and the empty message shows.
    val history by remember(repository) {
        repository.entries.map { list -> list.map { PlaybackHistoryUiItem(it.episodeId, it.subjectName, it.episodeName, it.timeMillis) } }
    }.collectAsState(emptyList())
    // These are kept as MutableState objects instead of delegated properties, so that the per-row
    // long-press action can read and change them.
    val selectionMode = remember { mutableStateOf(false) }
    val selectedEpisodeIds = remember { mutableStateOf(emptySet<Int>()) }
    var showDeleteDialog by remember { mutableStateOf(false) }
    var showSyncStatus by remember { mutableStateOf(false) }
    // One back button builder is shared by this page and the sync sub-page.
    val back = @Composable { onClick: () -> Unit ->
        IconButton(onClick) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, stringResource(Lang.notification_back)) }
    }

    // The early return leaves the history Scaffold and the delete dialog out of composition while
    // the sync page is open. The selection and the dialog flag are remembered above it, so they
    // are still there on return.
    if (showSyncStatus) {
        PlaybackHistorySyncStatusPage(repository, onBack = { showSyncStatus = false }, modifier, back)
        return
    }
    Scaffold(
        modifier,
        topBar = {
            AniTopAppBar(
                title = historyTitle,
                navigationIcon = { back(onBack) },
                actions = {
                    if (selectionMode.value && selectedEpisodeIds.value.isNotEmpty()) {
                        IconButton({ showDeleteDialog = true }, Modifier.testTag("delete-selected"), content = deleteIcon)
                    }
                    IconButton({ showSyncStatus = true }, Modifier.testTag("sync-status")) { Icon(Icons.Rounded.Sync, null) }
                },
            )
        },
    ) { padding ->
        LazyColumn(Modifier.padding(padding).fillMaxSize()) {
            // The list is read once, so the row count, the keys and the rows all come from the
            // same snapshot.
            val list = history
            if (list.isEmpty()) item { Text(stringResource(Lang.playback_history_empty)) }
            // Rows are keyed by episodeId, and LazyColumn rejects duplicate keys, so each episode
            // may appear at most once in the history.
            items(list.size, key = { list[it].episodeId }) { index ->
                val item = list[index]
                // The long-press action is rebuilt only when that row's data changes.
                val select = remember(item) { SelectEpisodeAction(item, selectionMode, selectedEpisodeIds) }
                ListItem(
                    headlineContent = { Text(item.subjectName) },
                    supportingContent = { Text(item.episodeName) },
                    trailingContent = if (selectionMode.value) {
                        { Checkbox(item.episodeId in selectedEpisodeIds.value, null) }
                    } else null,
                    modifier = Modifier.testTag("history-${item.episodeId}").combinedClickable(
                        onLongClick = select,
                        onClick = {
                            if (selectionMode.value) {
                                // Outside selection mode a tap does nothing. With ids {1, 2},
                                // tapping episode 2 gives {1}, and tapping episode 3 gives {1, 2,
                                // 3}.
                                val ids = selectedEpisodeIds.value
                                selectedEpisodeIds.value = if (item.episodeId in ids) ids - item.episodeId else ids + item.episodeId
                            }
                        },
                    ),
                )
            }
        }
    }
    if (showDeleteDialog) {
        AlertDialog(
            onDismissRequest = { showDeleteDialog = false },
            icon = deleteIcon,
            title = deleteDialogTitle,
            text = deleteDialogText,
            confirmButton = {
                TextButton(
                    {
                        // The ids are captured before the selection is cleared, so the launched
                        // delete removes exactly what was selected when the user confirmed.
                        val ids = selectedEpisodeIds.value
                        // The delete runs in the composition's scope and is cancelled if the page
                        // leaves composition before it finishes.
                        scope.launch { repository.deleteEntries(ids) }
                        selectedEpisodeIds.value = emptySet()
                        selectionMode.value = false
                        showDeleteDialog = false
                    },
                    content = deleteButtonText,
                )
            },
            dismissButton = { TextButton({ showDeleteDialog = false }, content = cancelButtonText) },
        )
    }
}

@Composable
private fun PlaybackHistorySyncStatusPage(
    repository: PlaybackHistoryRepository,
    onBack: () -> Unit,
    modifier: Modifier,
    back: @Composable (() -> Unit) -> Unit,
) {
    val scope = rememberCoroutineScope()
    val items by remember(repository) {
        // Each pending entry is copied into a UI item, keeping episodeId and versionMillis, which
        // the delete needs.
        repository.pending.map { list ->
            list.map {
                PlaybackHistorySyncStatusUiItem(
                    it.episodeId, it.operations, it.subjectName, it.episodeName, it.versionMillis, it.playbackOpId, it.collectionOpId,
                )
            }
        }
    }.collectAsState(emptyList())
    // Each pending operation is identified by its episode id and version time, which lets the
    // repository match the exact entry. Remembered per repository, so the same lambda, with the
    // same scope, is reused across recompositions.
    val onDeletePending: (Collection<PlaybackHistorySyncStatusUiItem>) -> Unit = remember(repository) {
        { list -> scope.launch { repository.deletePending(list.map { it.episodeId to it.versionMillis }) } }
    }
    Scaffold(
        modifier,
        topBar = {
            AniTopAppBar(
                title = syncStatusTitle,
                navigationIcon = { back(onBack) },
                actions = { IconButton({ onDeletePending(items) }, content = deleteAllPendingIcon) },
            )
        },
    ) { padding ->
        LazyColumn(Modifier.padding(padding).fillMaxSize()) {
            item(content = pendingHeader)
            val list = items
            // Keyed by episodeId, so pending entries must be unique per episode, as in the history
            // list.
            items(list.size, key = { list[it].episodeId }) {
                // The content of each row comes from PlaybackHistorySyncStatusItemContent, built
                // over the whole list and invoked with the row's index.
                with(PlaybackHistorySyncStatusItemContent(list, onDeletePending)) { invoke(it) }
            }
        }
    }
}

/** A pending sync operation with its delete button. */
@Composable
fun PlaybackHistorySyncPendingItem(item: PlaybackHistorySyncStatusUiItem, onDelete: () -> Unit) {
    ListItem(
        headlineContent = { Text(listOfNotNull(item.subjectName, item.episodeName).joinToString(" · ")) },
        supportingContent = { Text(item.operationNames.joinToString()) },
        trailingContent = { IconButton(onDelete, Modifier.testTag("delete-pending-${item.episodeId}"), content = deletePendingIcon) },
    )
}
