package me.him188.ani.app.ui.subject.episode

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import me.him188.ani.app.platform.AniBuildConfigDesktop
import me.him188.ani.app.ui.danmaku.DummyDanmakuEditor
import me.him188.ani.app.ui.lang.Lang
import me.him188.ani.app.ui.lang.episode_danmaku_empty
import me.him188.ani.app.ui.lang.episode_media_empty
import me.him188.ani.app.ui.lang.episode_media_searching
import me.him188.ani.app.ui.lang.episode_pause
import me.him188.ani.app.ui.lang.episode_play
import me.him188.ani.app.ui.lang.episode_play_flow_debug
import me.him188.ani.app.ui.lang.episode_player_error
import me.him188.ani.app.ui.lang.episode_player_no_media
import me.him188.ani.app.ui.lang.episode_title
import me.him188.ani.app.ui.subject.episode.analytics.PlayFlowDebugFloatingWindow
import me.him188.ani.app.ui.subject.episode.details.ComposableSingletonsEpisodeDetails
import me.him188.ani.app.ui.subject.episode.details.SectionTitle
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
import me.him188.ani.app.data.models.episode.EpisodeCollectionInfo
import me.him188.ani.app.ui.subject.episode.video.sidesheet.EditDanmakuRegexFilterSideSheet
import me.him188.ani.app.ui.subject.episode.video.sidesheet.EpisodeSelectorSheet
import me.him188.ani.app.ui.subject.episode.video.sidesheet.EpisodeSelectorState
import me.him188.ani.app.ui.subject.episode.video.topbar.EpisodePlayerTitle
import me.him188.ani.app.ui.subject.episode.video.sidesheet.MediaSelectorRow
import me.him188.ani.app.ui.subject.episode.video.sidesheet.MediaSelectorSheet
import org.jetbrains.compose.resources.stringResource
import org.openani.mediamp.PlayerState

/**
 * The episode page: the player area with its controller, then the details tab: the media found for the
 * episode to choose from, and the danmaku list. In debug mode the player's analytics action opens the
 * play-flow debug window.
 */
@Composable
fun EpisodeScreen(
    route: EpisodeRoute,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    onOpenEpisode: (EpisodeCollectionInfo) -> Unit = {},
) {
    val vm = viewModel(key = "episode-${route.subjectId}-${route.episodeId}") { EpisodeViewModel(route) }
    val settingsVm = viewModel { EpisodeVideoSettingsViewModel() }
    var showPlayFlow by rememberSaveable { mutableStateOf(false) }
    var sheet by remember { mutableStateOf(EpisodeSheet.NONE) }
    var detailsMedia by remember { mutableStateOf<Media?>(null) }
    Box(modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize()) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onBack) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, null) }
                Text(
                    stringResource(Lang.episode_title, route.subjectName, route.episodeSort),
                    Modifier.weight(1f), style = MaterialTheme.typography.titleMedium,
                )
                if (AniBuildConfigDesktop.isDebug) {
                    IconButton({ showPlayFlow = !showPlayFlow }, content = EpisodeVideoComposables.`lambda-1294011766`)
                }
            }
            EpisodeVideoArea(vm, settingsVm, sheet != EpisodeSheet.NONE) { sheet = it }
            TabRow(0, divider = EpisodePageComposables.`lambda-54531079`) { Tab(true, {}, text = ComposableSingletonsEpisodePage.lambda2) }
            EpisodeDetailsList(vm, settingsVm, Modifier.weight(1f)) { detailsMedia = it }
        }
        if (sheet != EpisodeSheet.NONE) {
            Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.32f)).clickable { sheet = EpisodeSheet.NONE }) {
                Surface(Modifier.align(Alignment.TopEnd).fillMaxHeight().width(400.dp).clickable(enabled = false) {}) {
                    EpisodeSideSheet(vm, settingsVm, sheet, { sheet = it }, onOpenEpisode) { detailsMedia = it }
                }
            }
        }
        detailsMedia?.let { media ->
            AlertDialog(
                { detailsMedia = null },
                confirmButton = { TextButton({ detailsMedia = null }) { Text(stringResource(Lang.subject_episode_close)) } },
                dismissButton = ComposableSingletons_EpisodePageKt.lambdaNeg1855430037,
                title = { Text(stringResource(Lang.episode_media_details)) },
                text = { Box(Modifier.width(560.dp).height(320.dp)) { mediaDetailsContent(media) } },
            )
        }
        if (showPlayFlow) PlayFlowDebugFloatingWindow(onClose = { showPlayFlow = false })
    }
}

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
    val close = { onSheetChange(EpisodeSheet.NONE) }
    when (sheet) {
        EpisodeSheet.MEDIA -> {
            val state by vm.mediaSelectorState.collectAsStateWithLifecycle(null)
            val presentation by vm.mediaSourceResultListPresentation.collectAsStateWithLifecycle(testMediaSourceResultListPresentation)
            val viewKind by vm.mediaSelectorViewKind.collectAsStateWithLifecycle(ViewKind.WEB)
            val request by vm.session.infoBundleFlow.collectAsStateWithLifecycle()
            val selectorState = state ?: return
            val fetchRequest = request?.request ?: return
            EpisodeVideoSideSheets.MediaSelectorSheet(
                selectorState, presentation, viewKind, vm::setMediaSelectorViewKind, fetchRequest, {}, close,
                vm::restartFailedSources, vm::restartSource, onShowDetails = onShowDetails,
            )
        }

        EpisodeSheet.SETTINGS -> EpisodeVideoSettingsSideSheet(close, { Text(stringResource(Lang.settings)) }) {
            EpisodeVideoSettings(settingsVm, { onSheetChange(EpisodeSheet.REGEX_FILTERS) })
            DanmakuSourceSettings(emptyList())
        }

        EpisodeSheet.REGEX_FILTERS -> {
            val filters by settingsVm.regexFilters.collectAsStateWithLifecycle(emptyList())
            EditDanmakuRegexFilterSideSheet(
                filters, settingsVm::addRegexFilter, settingsVm::removeRegexFilter, { onSheetChange(EpisodeSheet.SETTINGS) }, close,
            )
        }

        EpisodeSheet.EPISODES -> {
            val episodes by vm.episodeCollectionsFlow.collectAsStateWithLifecycle(emptyList())
            EpisodeVideoSideSheets.EpisodeSelectorSheet(EpisodeSelectorState(episodes, vm.route.episodeId) { close(); onOpenEpisode(it) }, close)
        }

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
    val canSkip by remember(vm) { EpisodeMediaLoadedFlow(vm.playerState) }.collectAsStateWithLifecycle(false)
    val showPosition by remember(vm) { EpisodeMediaLoadedNestedFlow(vm.playerState) }.collectAsStateWithLifecycle(false)
    val position by vm.currentPositionMillis.collectAsStateWithLifecycle()
    val video by vm.video.collectAsStateWithLifecycle()
    val selected by vm.selectedMedia.collectAsStateWithLifecycle()
    val alwaysOn = remember { AlwaysOnRequester() }
    DisposableEffect(isSheetVisible) {
        if (isSheetVisible) alwaysOn.requestAlwaysOn()
        DropdownAlwaysOnDisposable(isSheetVisible, alwaysOn)
    }
    CompositionLocalProvider(LocalContentColor provides Color.White) { Box(Modifier.fillMaxWidth().aspectRatio(16f / 6f).background(Color.Black)) {
        Box(Modifier.align(Alignment.TopEnd).padding(12.dp), content = ComposableSingletonsEpisodeVideo.lambda1140356332)
        Column(Modifier.align(Alignment.TopStart).padding(12.dp)) {
            val episodes by vm.episodeCollectionsFlow.collectAsStateWithLifecycle(emptyList())
            EpisodePlayerTitle(
                vm.route.episodeSort.toString(), episodes.firstOrNull { it.episodeId == vm.route.episodeId }?.name.orEmpty(),
                vm.route.subjectName, Modifier.clickable { onOpenSheet(EpisodeSheet.EPISODES) },
            )
            if (settingsVm.showControllerAlwaysOnRequesters) Text("alwaysOn=${alwaysOn.isRequested}")
        }
        Column(Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                when {
                    state == PlayerState.ERROR -> stringResource(Lang.episode_player_error)
                    selected == null -> stringResource(Lang.episode_player_no_media)
                    else -> "${state.name}  ${selected?.originalTitle.orEmpty()}"
                },
            )
            video?.let { Text(it.url, color = Color.LightGray, style = MaterialTheme.typography.bodySmall) }
        }
        Row(Modifier.align(Alignment.BottomStart).fillMaxWidth().padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
            TextButton(vm::togglePlay, enabled = loaded) {
                Text(stringResource(if (state == PlayerState.PLAYING) Lang.episode_pause else Lang.episode_play))
            }
            IconButton({ vm.fastForward() }, enabled = canSkip, content = ComposableSingletonsEpisodeVideo.lambda1418108860)
            if (showPosition) Text("%d:%02d".format(position / 60_000, position / 1000 % 60))
            Box(Modifier.weight(1f))
            IconButton({ onOpenSheet(EpisodeSheet.MEDIA) }, content = ComposableSingletonsEpisodeVideo.lambda1709175711)
            IconButton({ onOpenSheet(EpisodeSheet.SETTINGS) }, content = ComposableSingletonsEpisodeVideo.lambda107289733)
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
    val allDanmaku by vm.danmaku.collectAsStateWithLifecycle()
    val filters by settingsVm.regexFilters.collectAsStateWithLifecycle(emptyList())
    val danmaku = remember(allDanmaku, filters) {
        val regexes = filters.map(::Regex)
        allDanmaku.filter { text -> regexes.none { it.containsMatchIn(text) } }
    }
    LazyColumn(modifier) {
        item { SectionTitle(title = ComposableSingletonsEpisodeDetails.`lambda-3`) }
        if (media.isEmpty()) {
            item {
                Text(
                    stringResource(if (searching) Lang.episode_media_searching else Lang.episode_media_empty),
                    Modifier.padding(horizontal = 24.dp, vertical = 8.dp),
                )
            }
        }
        items(media, key = { it.original.mediaId }) { item ->
            MediaSelectorRow(item, item.original == selected, { vm.select(item.original) }) { onShowDetails(item.original) }
        }
        item(content = ComposableSingletonsEpisodeDetails.`lambda-4`)
        item { DummyDanmakuEditor(onSend = vm::sendDanmaku) }
        if (danmaku.isEmpty()) {
            item { Text(stringResource(Lang.episode_danmaku_empty), Modifier.padding(horizontal = 24.dp, vertical = 8.dp)) }
        }
        items(danmaku) { Text(it, Modifier.padding(horizontal = 24.dp, vertical = 4.dp)) }
        item(content = ComposableSingletonsEpisodeDetails.`lambda-6`)
    }
}
