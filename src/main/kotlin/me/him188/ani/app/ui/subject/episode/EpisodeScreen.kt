/*
 * Builds the episode page from two view models: the episode's own, keyed by route, and a settings
 * view model that is kept when the route changes. EpisodeScreen holds the page-level UI state: the
 * tab, the open side sheet, the media shown in the details dialog and the debug window. It hands
 * callbacks that change this state down to the private composables, which read the view models'
 * flows themselves. The EpisodeSheet value picks what EpisodeSideSheet draws over a dimmed scrim,
 * and sheets switch among themselves through onSheetChange. Choosing an episode from a sheet
 * changes no state here: it builds a new route and passes it to onOpenEpisode.
 */
package me.him188.ani.app.ui.subject.episode

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.rememberViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import me.him188.ani.app.data.models.episode.EpisodeCollectionInfo
import me.him188.ani.app.domain.media.cache.EpisodeCacheStatus
import androidx.paging.compose.collectAsLazyPagingItems
import kotlinx.coroutines.flow.filterNotNull
import me.him188.ani.app.platform.AniBuildConfigDesktop
import me.him188.ani.app.ui.lang.Lang
import me.him188.ani.app.ui.lang.episode_cache_action
import me.him188.ani.app.ui.lang.episode_cache_list_title
import me.him188.ani.app.ui.lang.episode_airing_aired
import me.him188.ani.app.ui.lang.episode_airing_completed
import me.him188.ani.app.ui.lang.episode_airing_ongoing
import me.him188.ani.app.ui.lang.episode_media_empty
import me.him188.ani.app.ui.lang.episode_media_searching
import me.him188.ani.app.ui.lang.episode_pause
import me.him188.ani.app.ui.lang.episode_play
import me.him188.ani.app.ui.lang.episode_play_flow_debug
import me.him188.ani.app.ui.lang.episode_player_error
import me.him188.ani.app.ui.lang.episode_player_no_media
import me.him188.ani.app.ui.lang.episode_progress_next
import me.him188.ani.app.ui.lang.episode_progress_next_not_aired
import me.him188.ani.app.ui.lang.episode_progress_watched
import me.him188.ani.app.ui.lang.episode_title
import me.him188.ani.app.ui.subject.cache.EntryMediaCacheProgressState
import me.him188.ani.app.ui.subject.cache.EpisodeCacheItem
import me.him188.ani.app.ui.subject.cache.EpisodeCacheProgressBar
import me.him188.ani.app.ui.subject.cache.episodeCacheStatusText
import me.him188.ani.app.ui.lang.subject_details_no_comments
import me.him188.ani.app.ui.lang.subject_details_tab_comments
import me.him188.ani.app.ui.subject.episode.analytics.PlayFlowDebugFloatingWindow
import me.him188.ani.app.ui.subject.episode.details.AiringStatusContent
import me.him188.ani.app.ui.subject.episode.details.ComposableSingletonsEpisodeDetails
import me.him188.ani.app.ui.subject.episode.details.DanmakuListSection
import me.him188.ani.app.ui.subject.episode.details.SectionTitle
import me.him188.ani.app.ui.subject.episode.details.components.ShareEpisodeDropdown
import me.him188.ani.app.videoplayer.ui.AlwaysOnRequester
import me.him188.ani.datasources.api.Media
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Surface
import me.him188.ani.app.ui.lang.episode_media_details
import me.him188.ani.app.ui.lang.settings
import me.him188.ani.app.ui.lang.subject_episode_close
import me.him188.ani.app.ui.main.mediaDetailsContent
import me.him188.ani.app.ui.mediafetch.ViewKind
import me.him188.ani.app.ui.mediafetch.testMediaSourceResultListPresentation
import me.him188.ani.app.ui.subject.episode.video.components.EpisodeVideoSideSheets
import me.him188.ani.app.ui.subject.episode.video.settings.DanmakuSourceSettings
import me.him188.ani.app.ui.subject.episode.video.settings.EpisodeVideoSettings
import me.him188.ani.app.ui.subject.episode.video.settings.EpisodeVideoSettingsSideSheet
import me.him188.ani.app.ui.subject.episode.video.settings.EpisodeVideoSettingsViewModel
import me.him188.ani.app.ui.subject.episode.video.sidesheet.EditDanmakuRegexFilterSideSheet
import me.him188.ani.app.ui.subject.episode.video.sidesheet.EpisodeSelectorSheet
import me.him188.ani.app.ui.subject.episode.video.sidesheet.EpisodeSelectorState
import me.him188.ani.app.ui.subject.episode.video.topbar.EpisodePlayerTitle
import me.him188.ani.app.ui.subject.episode.video.sidesheet.MediaSelectorRow
import me.him188.ani.app.ui.subject.episode.video.sidesheet.MediaSelectorSheet
import org.jetbrains.compose.resources.stringResource
import org.openani.mediamp.PlayerState

/**
 * The episode page: the title with the share menu, the player area with its controller, then the details tab: the
 * subject's airing and the user's progress, the media found for the episode to choose from, the subject's episodes
 * with their cache status, and the danmaku list of the episode's danmaku match; and the comments tab. When the
 * episode has played to its end, the next aired one opens by [onOpenEpisode]. In debug mode the player's analytics
 * action opens the play-flow debug window.
 */
@Composable
fun EpisodeScreen(
    route: EpisodeRoute,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    onOpenEpisode: (EpisodeRoute) -> Unit = {},
) {
    // Each visit of an episode has its own view model, cleared when the page leaves it: a reopened episode searches anew.
    val vm = key(route) { viewModel(rememberViewModelStoreOwner()) { EpisodeViewModel(route) } }
    // Not keyed by route, so it comes from the surrounding store owner and keeps its settings when
    // the episode changes.
    val settingsVm = viewModel { EpisodeVideoSettingsViewModel() }
    var showPlayFlow by rememberSaveable { mutableStateOf(false) }
    // 0 is the details tab and 1 the comments tab; being saveable, it survives recreation, unlike
    // sheet and detailsMedia below.
    var tab by rememberSaveable { mutableStateOf(0) }
    val selected by vm.selectedMedia.collectAsStateWithLifecycle()
    // Keyed by vm, so the collection of a previous episode's view model stops when the route
    // changes; null values are dropped and every other value is passed to onOpenEpisode.
    LaunchedEffect(vm) { vm.nextEpisode.filterNotNull().collect(onOpenEpisode) }
    var sheet by remember { mutableStateOf(EpisodeSheet.NONE) }
    var detailsMedia by remember { mutableStateOf<Media?>(null) }
    // The Box lets the scrim with its sheet, the media dialog and the debug window draw above the
    // page column.
    Box(modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize()) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onBack) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, null) }
                // Weight 1 gives the title all the width left over, so the share and debug buttons
                // stay at the row's end.
                Text(
                    stringResource(Lang.episode_title, route.subjectName, route.episodeSort),
                    Modifier.weight(1f), style = MaterialTheme.typography.titleMedium,
                )
                // Shares the selected media's original URL, which is null while no media is
                // selected.
                ShareEpisodeDropdown(selected?.originalUrl)
                if (AniBuildConfigDesktop.isDebug) {
                    IconButton({ showPlayFlow = !showPlayFlow }, content = EpisodeVideoComposables.analyticsIcon)
                }
            }
            // The player area is told whether a sheet is open, and it opens one by setting sheet.
            EpisodeVideoArea(vm, settingsVm, sheet != EpisodeSheet.NONE) { sheet = it }
            TabRow(tab, divider = EpisodePageComposables.noDivider) {
                Tab(tab == 0, { tab = 0 }, text = ComposableSingletonsEpisodePage.detailsTabText)
                Tab(tab == 1, { tab = 1 }, text = { Text(stringResource(Lang.subject_details_tab_comments)) })
            }
            // Only the chosen tab's content is composed; weight 1 gives it all the height below
            // the player.
            if (tab == 0) EpisodeDetailsList(vm, settingsVm, Modifier.weight(1f)) { detailsMedia = it }
            else EpisodeComments(vm, Modifier.weight(1f))
        }
        if (sheet != EpisodeSheet.NONE) {
            // Clicking the 32% black scrim sets sheet back to NONE.
            Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.32f)).clickable { sheet = EpisodeSheet.NONE }) {
                // The sheet sits at the top end, full height and 400 dp wide.
                Surface(Modifier.align(Alignment.TopEnd).fillMaxHeight().width(400.dp).clickable(enabled = false) {}) {
                    // A chosen episode becomes a copy of the route with that episode's id and
                    // sort, which is passed to onOpenEpisode.
                    EpisodeSideSheet(vm, settingsVm, sheet, { sheet = it }, { onOpenEpisode(route.copy(episodeId = it.episodeId, episodeSort = it.sort)) }) { detailsMedia = it }
                }
            }
        }
        // The dialog shows while detailsMedia is set; dismissing it or pressing close clears it.
        detailsMedia?.let { media ->
            AlertDialog(
                { detailsMedia = null },
                confirmButton = { TextButton({ detailsMedia = null }) { Text(stringResource(Lang.subject_episode_close)) } },
                dismissButton = ComposableSingletons_EpisodePageKt.emptyDismissButton,
                title = { Text(stringResource(Lang.episode_media_details)) },
                text = { Box(Modifier.width(560.dp).height(320.dp)) { mediaDetailsContent(media) } },
            )
        }
        // showPlayFlow only becomes true through the button shown in debug builds.
        if (showPlayFlow) PlayFlowDebugFloatingWindow(onClose = { showPlayFlow = false })
    }
}

/**
 * Which side sheet is open; NONE means no sheet. REGEX_FILTERS is reached from SETTINGS and
 * returns to it.
 */
private enum class EpisodeSheet { NONE, MEDIA, SETTINGS, REGEX_FILTERS, EPISODES }

@Composable
private fun EpisodeSideSheet(
    vm: EpisodeViewModel,
    settingsVm: EpisodeVideoSettingsViewModel,
    sheet: EpisodeSheet,
    onSheetChange: (EpisodeSheet) -> Unit,
    onOpenEpisode: (EpisodeCollectionInfo) -> Unit,
    onShowDetails: (Media) -> Unit,
) {
    // Every sheet closes through this, by setting NONE.
    val close = { onSheetChange(EpisodeSheet.NONE) }
    when (sheet) {
        EpisodeSheet.MEDIA -> {
            val state by vm.mediaSelectorState.collectAsStateWithLifecycle(null)
            val presentation by vm.mediaSourceResultListPresentation.collectAsStateWithLifecycle(testMediaSourceResultListPresentation)
            val viewKind by vm.mediaSelectorViewKind.collectAsStateWithLifecycle(ViewKind.WEB)
            val request by vm.session.infoBundleFlow.collectAsStateWithLifecycle()
            // Until both the selector state and the request bundle are available, nothing is drawn
            // inside the open sheet.
            val selectorState = state ?: return
            // The fetch request is taken from the session's info bundle.
            val fetchRequest = request?.request ?: return
            EpisodeVideoSideSheets.MediaSelectorSheet(
                selectorState, presentation, viewKind, vm::setMediaSelectorViewKind, fetchRequest, {}, close,
                vm::restartFailedSources, vm::restartSource, onShowDetails = onShowDetails,
            )
        }

        EpisodeSheet.SETTINGS -> EpisodeVideoSettingsSideSheet(close, { Text(stringResource(Lang.settings)) }) {
            // The settings open the regex filter sheet through this callback.
            EpisodeVideoSettings(settingsVm, { onSheetChange(EpisodeSheet.REGEX_FILTERS) })
            // Remembered per vm, so the provider ids are mapped to their values once rather than
            // on each recomposition.
            DanmakuSourceSettings(remember(vm) { vm.episodeDanmakuLoader.providerIds.map { it.value } })
        }

        EpisodeSheet.REGEX_FILTERS -> {
            val filters by settingsVm.regexFilters.collectAsStateWithLifecycle(emptyList())
            // Adding and removing filters goes to the settings view model; the back callback
            // returns to the settings sheet.
            EditDanmakuRegexFilterSideSheet(
                filters, settingsVm::addRegexFilter, settingsVm::removeRegexFilter, { onSheetChange(EpisodeSheet.SETTINGS) }, close,
            )
        }

        EpisodeSheet.EPISODES -> {
            val episodes by vm.episodeCollectionsFlow.collectAsStateWithLifecycle(emptyList())
            // A list of pairs, turned into a map below, where a repeated key keeps its last value.
            val cacheStatus by vm.episodeSelectorCacheStatusFlow.collectAsStateWithLifecycle(emptyList())
            // Picking an episode closes the sheet before opening the episode.
            EpisodeVideoSideSheets.EpisodeSelectorSheet(
                EpisodeSelectorState(episodes, vm.route.episodeId, cacheStatus.toMap()) { close(); onOpenEpisode(it) }, close,
            )
        }

        // Nothing to draw; EpisodeScreen only calls this while a sheet is open.
        EpisodeSheet.NONE -> {}
    }
}

@Composable
private fun EpisodeVideoArea(
    vm: EpisodeViewModel,
    settingsVm: EpisodeVideoSettingsViewModel,
    isSheetVisible: Boolean,
    onOpenSheet: (EpisodeSheet) -> Unit,
) {
    val state by vm.playerState.collectAsStateWithLifecycle()
    val loaded by vm.isMediaLoaded.collectAsStateWithLifecycle(false)
    // remember(vm) keeps one wrapping flow per view model; a new flow on each recomposition would
    // restart its collection.
    val canSkip by remember(vm) { EpisodeMediaLoadedFlow(vm.playerState) }.collectAsStateWithLifecycle(false)
    val showPosition by remember(vm) { EpisodeMediaLoadedNestedFlow(vm.playerState) }.collectAsStateWithLifecycle(false)
    val position by vm.currentPositionMillis.collectAsStateWithLifecycle()
    val video by vm.video.collectAsStateWithLifecycle()
    val selected by vm.selectedMedia.collectAsStateWithLifecycle()
    // Remembered, so one requester lives as long as the player area.
    val alwaysOn = remember { AlwaysOnRequester() }
    // Restarts whenever the sheet opens or closes: an open sheet requests always-on, and the
    // returned disposable receives the same flag when the effect ends.
    DisposableEffect(isSheetVisible) {
        if (isSheetVisible) alwaysOn.requestAlwaysOn()
        DropdownAlwaysOnDisposable(isSheetVisible, alwaysOn)
    }
    // The white content color applies to all text and icons on the black area; the 16:6 ratio
    // makes an area 800 dp wide 300 dp tall.
    CompositionLocalProvider(LocalContentColor provides Color.White) { Box(Modifier.fillMaxWidth().aspectRatio(16f / 6f).background(Color.Black)) {
        Box(Modifier.align(Alignment.TopEnd).padding(12.dp), content = ComposableSingletonsEpisodeVideo.systemTime)
        Column(Modifier.align(Alignment.TopStart).padding(12.dp)) {
            // Used only to find the current episode's name, which stays empty until the list
            // loads, or if the episode isn't in it.
            val episodes by vm.episodeCollectionsFlow.collectAsStateWithLifecycle(emptyList())
            // Clicking the title opens the episode selector sheet.
            EpisodePlayerTitle(
                vm.route.episodeSort.toString(), episodes.firstOrNull { it.episodeId == vm.route.episodeId }?.name.orEmpty(),
                vm.route.subjectName, Modifier.clickable { onOpenSheet(EpisodeSheet.EPISODES) },
            )
            // Shows whether always-on is requested, when the settings view model's flag is on.
            if (settingsVm.showControllerAlwaysOnRequesters) Text("alwaysOn=${alwaysOn.isRequested}")
        }
        Column(Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally) {
            // The cases are checked in order: an error wins even when media is selected, then a
            // missing selection. Otherwise the text is the state name, such as PLAYING, followed
            // by the media's original title.
            Text(
                when {
                    state == PlayerState.ERROR -> stringResource(Lang.episode_player_error)
                    selected == null -> stringResource(Lang.episode_player_no_media)
                    else -> "${state.name}  ${selected?.originalTitle.orEmpty()}"
                },
            )
            // The video's URL, shown only when video is non-null.
            video?.let { Text(it.url, color = Color.LightGray, style = MaterialTheme.typography.bodySmall) }
        }
        Row(Modifier.align(Alignment.BottomStart).fillMaxWidth().padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
            // Disabled until media is loaded; shows pause while playing and play in every other
            // state.
            TextButton(vm::togglePlay, enabled = loaded) {
                Text(stringResource(if (state == PlayerState.PLAYING) Lang.episode_pause else Lang.episode_play))
            }
            // Enabled by the flow built from the player state above.
            IconButton({ vm.fastForward() }, enabled = canSkip, content = ComposableSingletonsEpisodeVideo.fastForward85Icon)
            // Minutes and zero-padded seconds, not wrapped at the hour: 125000 ms shows as 2:05
            // and 3725000 ms as 62:05.
            if (showPosition) Text("%d:%02d".format(position / 60_000, position / 1000 % 60))
            // A weighted spacer that pushes the sheet buttons to the row's end.
            Box(Modifier.weight(1f))
            IconButton({ onOpenSheet(EpisodeSheet.MEDIA) }, content = ComposableSingletonsEpisodeVideo.mediaSourceIcon)
            IconButton({ onOpenSheet(EpisodeSheet.SETTINGS) }, content = ComposableSingletonsEpisodeVideo.settingsIcon)
        }
    } }
}

@Composable
private fun EpisodeDetailsList(
    vm: EpisodeViewModel,
    settingsVm: EpisodeVideoSettingsViewModel,
    modifier: Modifier = Modifier,
    onShowDetails: (Media) -> Unit,
) {
    val media by vm.mediaList.collectAsStateWithLifecycle()
    val selected by vm.selectedMedia.collectAsStateWithLifecycle()
    val searching by vm.isSearching.collectAsStateWithLifecycle()
    val danmakuPresenter by vm.danmakuPresenter.collectAsStateWithLifecycle()
    val episodes by vm.episodeCollectionsFlow.collectAsStateWithLifecycle(emptyList())
    val cacheStatuses by vm.episodeCacheStatusFlow.collectAsStateWithLifecycle(emptyList())
    val filters by settingsVm.regexFilters.collectAsStateWithLifecycle(emptyList())
    LazyColumn(modifier) {
        item { EpisodeAiringRow(vm) }
        item { SectionTitle(title = ComposableSingletonsEpisodeDetails.selectMediaSourceTitle) }
        // The placeholder text appears only while the media list is empty, and says whether a
        // search is still running.
        if (media.isEmpty()) {
            item {
                Text(
                    stringResource(if (searching) Lang.episode_media_searching else Lang.episode_media_empty),
                    Modifier.padding(horizontal = 24.dp, vertical = 8.dp),
                )
            }
        }
        // Lazy keys must be unique, so each mediaId may occur only once; a row is marked selected
        // when its media equals the selected one.
        items(media, key = { it.original.mediaId }) { item ->
            MediaSelectorRow(item, item.original == selected, { vm.select(item.original) }) { onShowDetails(item.original) }
        }
        item { SectionTitle(title = { Text(stringResource(Lang.episode_cache_list_title)) }) }
        // The prefix keeps episode keys apart from the media ids in the same list.
        items(episodes, key = { "episode-${it.episodeId}" }) { episode ->
            EpisodeCacheRow(vm, episode, cacheStatuses.firstOrNull { it.first == episode.episodeId }?.second, selected != null)
        }
        // The patterns are compiled again only when the filter list changes.
        item { DanmakuListSection(danmakuPresenter, vm::rematchDanmaku, vm::sendDanmaku, filters = remember(filters) { filters.map(::Regex) }) }
        item(content = ComposableSingletonsEpisodeDetails.bottomInsetSpacer)
    }
}

@Composable
private fun EpisodeAiringRow(vm: EpisodeViewModel) {
    // Built once per vm and invoked with the FlowRow scope below; each of its lines appears only
    // once its flow has a value.
    val content = remember(vm) {
        AiringStatusContent {
            val airing by vm.airingInfo.collectAsStateWithLifecycle(null)
            val aired by vm.airedInfo.collectAsStateWithLifecycle(null)
            val progress by vm.progressInfo.collectAsStateWithLifecycle(null)
            val details by vm.detailsState.collectAsStateWithLifecycle(null)
            airing?.let { Text(stringResource(if (it.isCompleted) Lang.episode_airing_completed else Lang.episode_airing_ongoing)) }
            aired?.let { Text(stringResource(Lang.episode_airing_aired, it.airedEpisodeCount, it.episodeCount)) }
            progress?.let { Text(stringResource(Lang.episode_progress_watched, it.watchedCount)) }
            // A next-episode line appears only when the details state has a next episode, and its
            // text depends on whether that episode has aired.
            details?.let { d ->
                val next = d.nextEpisode ?: return@let
                Text(stringResource(if (d.nextEpisodeAired) Lang.episode_progress_next else Lang.episode_progress_next_not_aired, next.sort))
            }
        }
    }
    // Items wrap onto new lines when they don't fit the width, with 16 dp between them.
    FlowRow(Modifier.padding(horizontal = 16.dp, vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(16.dp)) { content(this) }
}

@Composable
private fun EpisodeComments(vm: EpisodeViewModel, modifier: Modifier = Modifier) {
    // Reading items by index below lets the paging library load further pages as the user scrolls.
    val comments = vm.commentsPaging.collectAsLazyPagingItems()
    LazyColumn(modifier) {
        // itemCount is also 0 before the first page arrives, so the empty message shows while
        // loading too.
        if (comments.itemCount == 0) item { Text(stringResource(Lang.subject_details_no_comments), Modifier.padding(16.dp)) }
        // A null item draws nothing.
        items(comments.itemCount) { index ->
            val comment = comments[index] ?: return@items
            ListItem(headlineContent = { Text(comment.authorName) }, supportingContent = { Text(comment.content) })
        }
    }
}

/** One episode of the subject with its cache; the page's own episode can be cached with the selected media. */
@Composable
private fun EpisodeCacheRow(vm: EpisodeViewModel, episode: EpisodeCollectionInfo, status: EpisodeCacheStatus?, hasMedia: Boolean) {
    // Remembered per episode id, so a row keeps its progress flow across recompositions.
    val progress by remember(episode.episodeId) { vm.cacheProgress(episode.episodeId) }
        .collectAsStateWithLifecycle(EntryMediaCacheProgressState(null))
    EpisodeCacheItem(
        title = "${episode.sort}  ${episode.name}",
        cacheStatus = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The test tag lets tests find each episode's status text.
                Text(
                    stringResource(episodeCacheStatusText(status)),
                    Modifier.padding(end = 8.dp).testTag("episode-cache-status-${episode.episodeId}"),
                )
                // The progress bar shows only while the episode is caching; it gets a lambda, so
                // progress is read inside the bar.
                if (status == EpisodeCacheStatus.Caching) {
                    EpisodeCacheProgressBar({ progress }, this, showProgressText = true, showSpeed = true)
                }
            }
        },
        action = {
            if (episode.episodeId == vm.route.episodeId && status == EpisodeCacheStatus.NotCached) {
                // Only the page's own episode gets this button, and only when it is not yet
                // cached; it stays disabled until some media is selected.
                TextButton(vm::cacheEpisode, enabled = hasMedia) { Text(stringResource(Lang.episode_cache_action)) }
            }
        },
    )
}
