package me.him188.ani.app.ui.subject.episode

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import me.him188.ani.app.data.repository.user.SettingsRepository
import me.him188.ani.app.domain.media.fetch.MediaSourceFetchResult
import me.him188.ani.app.ui.mediafetch.MediaSelectorState
import me.him188.ani.app.ui.mediafetch.MediaSourceInfoProvider
import me.him188.ani.app.ui.mediafetch.MediaSourceResultListPresentation
import me.him188.ani.app.ui.mediafetch.ViewKind
import me.him188.ani.datasources.api.source.MediaSourceKind
import me.him188.ani.app.data.models.episode.EpisodeCollectionInfo
import me.him188.ani.app.data.models.subject.SubjectCollectionInfo
import me.him188.ani.app.data.repository.subject.SubjectDetailsRepository
import me.him188.ani.app.domain.episode.EpisodeInfoBundle
import me.him188.ani.app.domain.episode.EpisodeSession
import me.him188.ani.app.domain.media.fetch.isFinal
import me.him188.ani.app.domain.media.selector.MaybeExcludedMedia
import me.him188.ani.app.domain.media.selector.MediaSelectorSourceTiers
import me.him188.ani.app.domain.media.selector.SelectOrigin
import me.him188.ani.app.domain.mediasource.manager.MediaSourceManager
import me.him188.ani.app.domain.player.analytics.EpisodeFlowExtension
import me.him188.ani.app.domain.player.analytics.PlayFlowDebugLog
import me.him188.ani.app.domain.player.analytics.PlayFlowFetchObserver
import me.him188.ani.app.domain.player.analytics.PlayFlowRecorder
import me.him188.ani.app.domain.player.analytics.PlayFlowStep
import me.him188.ani.app.domain.player.extension.PlayerExtensionContext
import me.him188.ani.app.domain.player.extension.PlayerExtensionManager
import me.him188.ani.app.domain.usecase.getGlobalKoin
import me.him188.ani.app.ui.foundation.AbstractViewModel
import me.him188.ani.datasources.api.EpisodeSort
import me.him188.ani.datasources.api.Media
import me.him188.ani.datasources.api.matcher.WebVideo
import me.him188.ani.datasources.api.source.MediaFetchRequest
import org.koin.core.Koin
import org.openani.mediamp.PlayerState
import org.openani.mediamp.isMediaLoaded

/** An episode to open: which subject (by its names, as media sources search them) and which episode of it. */
data class EpisodeRoute(val subjectId: Int, val episodeId: Int, val subjectName: String, val episodeSort: Int)

/**
 * Backs the episode page: searches the media sources for [route]'s episode, selects a media (automatically
 * until the user picks one), resolves its video and drives the player state. The play flow of this visit is
 * recorded into [playFlowLog].
 */
class EpisodeViewModel(
    val route: EpisodeRoute,
    koin: Koin = getGlobalKoin(),
    playFlowLog: PlayFlowDebugLog = PlayFlowDebugLog.global,
) : AbstractViewModel() {
    private val mediaSourceManager: MediaSourceManager = koin.get()
    private val subjectDetails: SubjectDetailsRepository = koin.get()
    private val settings: SettingsRepository = koin.get()
    val subjectId: Int get() = route.subjectId
    val mediaSourceInfoProvider = MediaSourceInfoProvider { id -> mediaSourceManager.getSource(id)?.info }
    val webSessionManager: MediaSourceManager get() = mediaSourceManager

    /** The subject and its episodes from the app's server, loaded once for this visit. */
    val subjectCollectionFlow: Flow<SubjectCollectionInfo> =
        flow { emit(subjectDetails.subjectCollection(route.subjectId)) }.shareIn(backgroundScope, SharingStarted.Lazily, 1)
    val episodeCollectionsFlow: Flow<List<EpisodeCollectionInfo>> = subjectCollectionFlow.map { it.episodes }
    val playFlow = PlayFlowRecorder(route.subjectId, log = playFlowLog)
    private val fetchObserver = PlayFlowFetchObserver(playFlow, backgroundScope)
    private val extensions = PlayerExtensionManager(
        listOf(EpisodeFlowExtension.Factory(fetchObserver::describeSearchStart) { sourceTiers() }),
        PlayerExtensionContext(playFlow), koin, backgroundScope,
    )

    val session = EpisodeSession(
        route.subjectId, route.episodeId, playFlow.startEpisode(route.episodeId), backgroundScope,
        sources = { mediaSourceManager.instances.value.filter { it.save.isEnabled }.map { it.source } },
    ) {
        EpisodeInfoBundle(
            route.subjectId, route.episodeId,
            MediaFetchRequest(route.subjectId.toString(), listOf(route.subjectName), EpisodeSort(route.episodeSort)),
        )
    }

    private val selector = session.fetchSelectFlow.map { it?.mediaSelector }
        .stateIn(backgroundScope, SharingStarted.Eagerly, null)

    /** The media found so far, with how well each matched. */
    val mediaList: StateFlow<List<MaybeExcludedMedia>> = selector.flatMapLatest { it?.mediaList ?: flowOf(emptyList()) }
        .stateIn(backgroundScope, SharingStarted.Eagerly, emptyList())
    val selectedMedia: StateFlow<Media?> = selector.flatMapLatest { it?.selected ?: flowOf(null) }
        .stateIn(backgroundScope, SharingStarted.Eagerly, null)

    private val filteredSourceResults = session.fetchSelectFlow
        .map { it?.mediaFetchSession?.mediaSourceResults.orEmpty() }
        .shareIn(backgroundScope, SharingStarted.Eagerly, 1)

    /** The media selector the page's media selection shows; a placeholder until the search starts. */
    val mediaSelectorState: Flow<MediaSelectorState> =
        MediaFetchSelectBundleToSelectorStateFlow(session.fetchSelectFlow, filteredSourceResults, this)
    val mediaSourceResultListPresentation: Flow<MediaSourceResultListPresentation> =
        flow { filteredSourceResults.collect(MediaSourceResultListPresentationCollector(this)) }

    /** The list the media selection shows, as the user last chose it. */
    val mediaSelectorViewKind: Flow<ViewKind> = InitialMediaSelectorViewKindFlow(settings.mediaSelectorSettings.flow)

    fun getPreferredWebMediaSource(subjectId: Int): Flow<String?> =
        settings.mediaSelectorSettings.flow.map { it.preferredWebSources[subjectId] }

    fun setMediaSelectorViewKind(kind: ViewKind) {
        val preferKind = if (kind == ViewKind.BT) MediaSourceKind.BitTorrent else MediaSourceKind.WEB
        backgroundScope.launch { settings.mediaSelectorSettings.update { copy(preferKind = preferKind) } }
    }

    /** Searches again in the source [mediaSourceId] whose search failed. */
    fun restartSource(mediaSourceId: String) {
        val result: MediaSourceFetchResult = session.fetchSelectFlow.value?.mediaFetchSession?.mediaSourceResults
            ?.firstOrNull { it.mediaSourceId == mediaSourceId } ?: return
        backgroundScope.launch { result.search() }
    }

    fun restartFailedSources() {
        session.fetchSelectFlow.value?.mediaFetchSession?.restartFailed()
    }

    /** Whether some source is still searching. */
    val isSearching: StateFlow<Boolean> = session.fetchSelectFlow.flatMapLatest { bundle ->
        val results = bundle?.mediaFetchSession?.mediaSourceResults ?: return@flatMapLatest flowOf(bundle == null)
        if (results.isEmpty()) flowOf(false)
        else combine(results.map { it.state }) { states -> states.any { !it.isFinal } }
    }.stateIn(backgroundScope, SharingStarted.Eagerly, true)

    private val _video = MutableStateFlow<WebVideo?>(null)
    val video: StateFlow<WebVideo?> = _video.asStateFlow()
    private val _playerState = MutableStateFlow(PlayerState.STOPPED)
    val playerState: StateFlow<PlayerState> = _playerState.asStateFlow()
    val isMediaLoaded: Flow<Boolean> = MediaLoadedFlow(playerState)
    private val _position = MutableStateFlow(0L)

    /** Where the player stands in the video, in milliseconds; it moves while playing. */
    val currentPositionMillis: StateFlow<Long> = _position.asStateFlow()

    /** Danmaku sent in this visit, newest last. */
    private val _danmaku = MutableStateFlow<List<String>>(emptyList())
    val danmaku: StateFlow<List<String>> = _danmaku.asStateFlow()
    private var playbackRecorded = false

    init {
        extensions.startEpisode(session)
        backgroundScope.launch {
            selectedMedia.filterNotNull().collectLatest { media -> load(media) }
        }
        backgroundScope.launch {
            playerState.collectLatest { state ->
                while (state == PlayerState.PLAYING) {
                    delay(1000)
                    _position.value += 1000
                }
            }
        }
        backgroundScope.launch {
            // A web media the user picks makes its source the subject's preferred one.
            selector.filterNotNull().flatMapLatest { it.events.onSelect }.collect { event ->
                val media = event.media ?: return@collect
                if (event.origin == SelectOrigin.MANUAL && media.kind == MediaSourceKind.WEB) {
                    settings.mediaSelectorSettings.update { copy(preferredWebSources = preferredWebSources + (route.subjectId to media.mediaSourceId)) }
                }
            }
        }
    }

    /** The user picks [media] from the list shown at [trigger]. */
    fun select(media: Media, trigger: String = "details") {
        selector.value?.select(media, SelectOrigin.MANUAL, trigger)
    }

    fun togglePlay() {
        _playerState.value = when (_playerState.value) {
            PlayerState.PLAYING -> PlayerState.PAUSED
            PlayerState.READY, PlayerState.PAUSED, PlayerState.FINISHED -> PlayerState.PLAYING
            else -> return
        }
        if (_playerState.value == PlayerState.PLAYING && !playbackRecorded) {
            playbackRecorded = true
            playFlow.record(PlayFlowStep.PLAYBACK_STARTED, playFlow.currentEpisode) {
                put("media_source_id", selectedMedia.value?.mediaSourceId)
            }
        }
    }

    /** Skips [millis] ahead in the loaded video. */
    fun fastForward(millis: Long = 85_000) {
        if (_playerState.value.isMediaLoaded()) _position.value += millis
    }

    fun sendDanmaku(text: String) {
        if (text.isNotBlank()) _danmaku.value += text.trim()
    }

    private suspend fun load(media: Media) {
        _playerState.value = PlayerState.STOPPED
        _position.value = 0
        _video.value = null
        val video = try {
            mediaSourceManager.resolveApiVideo(media)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.warn("Cannot resolve the video of ${media.mediaId}", e)
            null
        }
        _video.value = video
        _playerState.value = if (video != null) PlayerState.READY else PlayerState.ERROR
        if (video == null) {
            playFlow.record(PlayFlowStep.PLAY_ERROR, playFlow.currentEpisode) {
                put("outcome", "failed")
                put("media_source_id", media.mediaSourceId)
            }
        }
    }

    private fun sourceTiers() = MediaSelectorSourceTiers(
        mediaSourceManager.instances.value.associate { it.instanceId to it.source.info.tier },
    )

    override fun onCleared() {
        fetchObserver.close()
        super.onCleared()
    }
}
