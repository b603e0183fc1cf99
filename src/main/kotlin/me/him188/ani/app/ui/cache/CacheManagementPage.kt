/*
 * Draws the cache management screen from the view model's flows and sends each user action back to
 * it. Two pieces of local state steer it. detailsOf, once set to a cache id, replaces the whole
 * screen with that cache's details page until the page's back callback clears it. pendingDelete
 * holds a delete action that runs only after the confirmation dialog is accepted. The list pane
 * shows the filter bar, a load error card and one row per subject group. The detail pane shows the
 * group whose id matches the view model's selected group id. CacheEpisodeRow draws one cached
 * episode with its state, progress and buttons.
 */
package me.him188.ani.app.ui.cache

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.adaptive.navigation.rememberListDetailPaneScaffoldNavigator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import me.him188.ani.app.domain.media.cache.MediaCacheState
import me.him188.ani.app.ui.adaptive.AniListDetailPaneScaffold
import me.him188.ani.app.ui.adaptive.AniTopAppBar
import me.him188.ani.app.ui.cache.components.CacheEpisodeState
import me.him188.ani.app.ui.cache.components.CacheFilterAndSortBar
import me.him188.ani.app.ui.cache.components.CacheSelectionToolbar
import me.him188.ani.app.ui.cache.details.CacheGroupDetailsPage
import me.him188.ani.app.ui.cache.subject.CacheListGroup
import me.him188.ani.app.ui.foundation.layout.AniWindowInsets
import me.him188.ani.app.ui.foundation.rememberAsyncHandler
import me.him188.ani.app.ui.foundation.widgets.BackNavigationIconButton
import me.him188.ani.app.ui.lang.Lang
import me.him188.ani.app.ui.lang.cache_management_choose_group
import me.him188.ani.app.ui.lang.cache_management_empty
import me.him188.ani.app.ui.lang.cache_state_downloading
import me.him188.ani.app.ui.lang.cache_state_finished
import me.him188.ani.app.ui.lang.cache_state_paused
import me.him188.ani.app.ui.search.LoadErrorCard
import me.him188.ani.datasources.api.topic.UnifiedCollectionType
import org.jetbrains.compose.resources.stringResource
import me.him188.ani.app.ui.cache.CacheManagementPageSingletons as Singletons

/**
 * The cache page: subjects with caches in the list pane, the chosen subject's cached episodes in the
 * detail pane. A long press starts selecting; the top bar then acts on the selection. [onPlay] plays
 * a cached episode; the details button opens the cache's details; [onLogin] opens login.
 */
@Composable
fun CacheManagementPage(
    vm: CacheManagementViewModel,
    onPlay: (CacheEpisodeState) -> Unit,
    onLogin: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // A non-null cache id means the details page is shown instead of the scaffold.
    var detailsOf by remember { mutableStateOf<String?>(null) }
    val groups by vm.groups.collectAsStateWithLifecycle()
    // Kept while the details page shows, so that coming back shows the same pane.
    val navigator = rememberListDetailPaneScaffoldNavigator<String>()
    // vm.entry(id) is called again on each recomposition while the details page is shown.
    detailsOf?.let { id ->
        CacheGroupDetailsPage(vm.entry(id), { detailsOf = null }, modifier)
        // Returning here skips everything below, so the flows collected after this point are
        // collected only while the scaffold is on screen.
        return
    }
    val selectedGroupId by vm.selectedGroupId.collectAsStateWithLifecycle()
    val inSelection by vm.inSelection.collectAsStateWithLifecycle()
    val sort by vm.sort.collectAsStateWithLifecycle()
    val onlyUnfinished by vm.onlyUnfinished.collectAsStateWithLifecycle()
    val collectionError by vm.collectionError.collectAsStateWithLifecycle()
    val asyncHandler = rememberAsyncHandler()
    // A non-null value opens the dialog at the end of this function. Each delete button on this
    // page sets it rather than deleting at once.
    var pendingDelete by remember { mutableStateOf<(() -> Unit)?>(null) }
    // One lambda shared by the list pane's top bar and the single-pane detail header, so both
    // offer the same selection actions.
    val selectionToolbar: @Composable () -> Unit = {
        CacheSelectionToolbar(vm::resumeSelected, vm::pauseSelected, { pendingDelete = vm::deleteSelected }, vm::clearSelection)
    }

    AniListDetailPaneScaffold(
        navigator,
        topBar = {
            AniTopAppBar(
                title = Singletons.topBarTitle,
                actions = {
                    if (inSelection) selectionToolbar()
                },
            )
        },
        listPane = {
            Column(Modifier.fillMaxSize()) {
                CacheFilterAndSortBar(onlyUnfinished, vm::setOnlyUnfinished, sort, vm::setSort, Modifier.padding(horizontal = 16.dp))
                LoadErrorCard(collectionError, vm::retryMark, Modifier.padding(16.dp), onLogin)
                // The message sits above the LazyColumn, which is still composed but has no items.
                if (groups.isEmpty()) {
                    Text(stringResource(Lang.cache_management_empty), Modifier.padding(16.dp))
                }
                LazyColumn(Modifier.fillMaxSize()) {
                    // Keyed by subject id, so each group needs a unique id: LazyColumn rejects
                    // duplicate keys. A row is highlighted when its group is the selected one or
                    // holds any selected entry. allFinished needs every entry to be FINISHED. For
                    // example, one finished entry and one paused entry gives false.
                    items(groups, key = { it.subjectId }) { group ->
                        CacheListGroup(
                            group.subjectName,
                            group.entries.size,
                            allFinished = group.entries.all { it.episode.state == MediaCacheState.FINISHED },
                            highlighted = group.subjectId == selectedGroupId || group.entries.any { it.selected },
                            onClick = CacheSubjectGroupSelectAction(vm::selectGroup, group, asyncHandler, navigator),
                            onLongClick = CacheSubjectGroupEnterSelectionAction(vm::enterGroupSelection, group),
                            inSelection = inSelection,
                            onDelete = { pendingDelete = { vm.deleteGroup(group) } },
                            onMarkWatched = { vm.markGroup(group, UnifiedCollectionType.DONE) },
                            onMarkDropped = { vm.markGroup(group, UnifiedCollectionType.DROPPED) },
                            modifier = Modifier.testTag("cache-group-${group.subjectId}"),
                        )
                    }
                }
            }
        },
        detailPane = {
            val group = groups.find { it.subjectId == selectedGroupId }
            Column(Modifier.fillMaxSize()) {
                if (isSinglePane) {
                    // The top bar is the list pane's; alone, the detail pane carries the back and selection actions.
                    Row {
                        // navigateBack is a suspend function, so it is launched through the async
                        // handler instead of being called from the click callback.
                        BackNavigationIconButton { asyncHandler.launch { navigator.navigateBack() } }
                        if (inSelection) selectionToolbar()
                    }
                }
                // This is null until a group is selected, and again when no group in the current
                // list has the selected id.
                if (group == null) {
                    Text(stringResource(Lang.cache_management_choose_group), Modifier.padding(16.dp))
                } else {
                    Text(group.subjectName, Modifier.padding(16.dp), style = MaterialTheme.typography.titleLarge)
                    LazyColumn(Modifier.fillMaxSize()) {
                        // Keyed by cache id. In selection mode a click toggles the entry, and
                        // otherwise it opens the cache's details. A long click always enters
                        // selection.
                        items(group.entries, key = { it.episode.cacheId }) { entry ->
                            CacheEpisodeRow(
                                entry,
                                inSelection,
                                onClick = if (inSelection) CacheEntryToggleSelectedAction(vm::toggleSelected, entry)
                                else CacheEpisodeViewDetailAction({ detailsOf = it.cacheId }, entry),
                                onLongClick = CacheEntryEnterSelectionAction(vm::enterSelection, entry),
                                onResume = CacheEpisodeResumeAction(vm::resume, entry),
                                onPause = CacheEpisodePauseAction(vm::pause, entry),
                                onPlay = CacheEpisodePlayAction(onPlay, entry),
                                onViewDetail = CacheEpisodeViewDetailAction({ detailsOf = it.cacheId }, entry),
                                onDelete = { pendingDelete = CacheEpisodeDeleteAction(vm::delete, entry) },
                            )
                        }
                    }
                }
            }
        },
        windowInsets = AniWindowInsets.safeDrawing,
        modifier = modifier,
    )

    // The dialog stays up while pendingDelete is set. Confirm runs the stored action and then
    // clears it, while dismiss and cancel clear it without deleting.
    pendingDelete?.let { delete ->
        AlertDialog(
            onDismissRequest = { pendingDelete = null },
            confirmButton = {
                TextButton({ delete(); pendingDelete = null }, Modifier.testTag("confirm-delete"), content = Singletons.deleteButtonText)
            },
            dismissButton = { TextButton({ pendingDelete = null }, content = Singletons.cancelButtonText) },
            icon = Singletons.deleteDialogIcon,
            title = Singletons.deleteDialogTitle,
            text = Singletons.deleteDialogText,
        )
    }
}

/**
 * combinedClickable, used for the long press, needs this opt-in.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun CacheEpisodeRow(
    entry: CacheListEntry,
    inSelection: Boolean,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    onResume: () -> Unit,
    onPause: () -> Unit,
    onPlay: () -> Unit,
    onViewDetail: () -> Unit,
    onDelete: () -> Unit,
) {
    val episode = entry.episode
    val item = episode.entry
    ListItem(
        headlineContent = { Text("${item.episodeSort} ${item.episodeName}") },
        modifier = Modifier.testTag("cache-entry-${item.id}").combinedClickable(onClick = onClick, onLongClick = onLongClick),
        leadingContent = if (inSelection) ({ Checkbox(entry.selected, { onClick() }) }) else null,
        supportingContent = {
            Column {
                // The when is an expression, so it must cover every MediaCacheState and give each
                // one a label.
                val state = when (episode.state) {
                    MediaCacheState.DOWNLOADING -> Lang.cache_state_downloading
                    MediaCacheState.PAUSED -> Lang.cache_state_paused
                    MediaCacheState.FINISHED -> Lang.cache_state_finished
                }
                // Progress is a fraction, and toInt truncates, so 0.456 shows as 45%.
                Text("${stringResource(state)} · ${(episode.progress * 100).toInt()}%", Modifier.testTag("cache-state-${item.id}"))
                // The lambda reads progress each time the bar draws, not once at composition.
                LinearProgressIndicator({ episode.progress }, Modifier.fillMaxWidth().padding(top = 4.dp))
            }
        },
        trailingContent = {
            Row {
                // Resume and pause appear only when the episode allows them. Play, details and
                // delete are always shown.
                if (episode.canResume) IconButton(onResume, Modifier.testTag("resume-${item.id}"), content = Singletons.resumeIcon)
                if (episode.canPause) IconButton(onPause, Modifier.testTag("pause-${item.id}"), content = Singletons.pauseIcon)
                IconButton(onPlay, Modifier.testTag("play-${item.id}"), content = Singletons.playIcon)
                // Runs the same action as a plain click outside selection mode, so details stay
                // reachable while selecting.
                IconButton(onViewDetail, Modifier.testTag("details-${item.id}"), content = Singletons.detailsIcon)
                IconButton(onDelete, Modifier.testTag("delete-${item.id}"), content = Singletons.deleteIcon)
            }
        },
    )
}
