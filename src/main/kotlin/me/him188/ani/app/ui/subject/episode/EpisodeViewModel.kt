package me.him188.ani.app.ui.subject.episode

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import java.net.URI
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.scan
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
import me.him188.ani.app.data.models.subject.SubjectAiringInfo
import me.him188.ani.app.data.models.subject.SubjectCollectionInfo
import me.him188.ani.app.data.models.subject.SubjectProgressInfo
import me.him188.ani.app.data.repository.subject.SubjectDetailsRepository
import me.him188.ani.app.domain.danmaku.EpisodeDanmakuLoader
import me.him188.ani.app.domain.danmaku.danmakuServerSetting
import me.him188.ani.app.domain.episode.EpisodeInfoBundle
import me.him188.ani.app.domain.episode.EpisodeSession
import me.him188.ani.app.domain.media.cache.EpisodeCacheStatus
import me.him188.ani.app.domain.media.cache.LocalCacheMediaSource
import me.him188.ani.app.domain.media.cache.MediaCacheDownloader
import me.him188.ani.app.domain.media.cache.MediaCacheEntry
import me.him188.ani.app.domain.media.cache.MediaCacheStore
import me.him188.ani.app.domain.media.cache.episodeCacheStatus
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
import me.him188.ani.app.ui.episode.danmaku.MatchingDanmakuPresenter
import me.him188.ani.app.ui.foundation.AbstractViewModel
import me.him188.ani.app.ui.subject.cache.EntryMediaCacheProgressState
import me.him188.ani.app.ui.subject.cache.MediaCacheProgressState
import me.him188.ani.app.ui.comment.UIComment
import me.him188.ani.client.models.AniEpisodeComment
import me.him188.ani.datasources.api.EpisodeSort
import me.him188.ani.datasources.api.Media
import me.him188.ani.datasources.api.PackedDate
import me.him188.ani.datasources.api.matcher.WebVideo
import me.him188.ani.datasources.api.source.MediaFetchRequest
import me.him188.ani.danmaku.api.provider.DanmakuProviderId
import org.koin.core.Koin
import org.openani.mediamp.PlayerState
import org.openani.mediamp.isMediaLoaded

/**
 * An episode to open: which subject (by its names, as media sources search them) and which episode of it;
 * [episodeSort] is the episode's sort as the server gives it, e.g. "2", "12.5" or "SP1".
 */
data class EpisodeRoute(val subjectId: Int, val episodeId: Int, val subjectName: String, val episodeSort: String)

/**
 * Backs the episode page: searches the media sources for [route]'s episode, selects a media (automatically
 * until the user picks one), resolves its video and drives the player state. The play flow of this visit is
 * recorded into [playFlowLog]. The episode's danmaku are matched on the danmaku server at [danmakuServer].
 */
class EpisodeViewModel(
    val route: EpisodeRoute,
    koin: Koin = getGlobalKoin(),
    playFlowLog: PlayFlowDebugLog = PlayFlowDebugLog.global,
    danmakuServer: String? = danmakuServerSetting(),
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
    private val cacheStore: MediaCacheStore by koin.inject()
    private val cacheDownloader: MediaCacheDownloader by koin.inject()
    private val localCache: LocalCacheMediaSource by koin.inject()

    /** Each episode's cache status (by episode id), in the order of [episodeCollectionsFlow]. */
    val episodeCacheStatusFlow: Flow<List<Pair<Int, EpisodeCacheStatus>>> = episodeCollectionsFlow.flatMapLatest { episodes ->
        if (episodes.isEmpty()) flowOf(emptyList())
        else EpisodeCarouselCacheFlow(
            episodes.map { EpisodeCarouselCacheStatusFlow(cacheStore.episodeCacheStatus(it.episodeId.toLong()), it) }.toTypedArray(),
        )
    }

    /** The same statuses for the episode selector sheet. */
    val episodeSelectorCacheStatusFlow: Flow<List<Pair<Int, EpisodeCacheStatus>>> = episodeCollectionsFlow.flatMapLatest { episodes ->
        if (episodes.isEmpty()) flowOf(emptyList())
        else EpisodeCacheStatusCombineFlow(
            episodes.map { EpisodeCollectionCacheStatusFlow(cacheStore.episodeCacheStatus(it.episodeId.toLong()), it) }.toTypedArray(),
        )
    }

    /** The details' airing row: whether the subject still airs, how many episodes aired, the user's progress. */
    val airingInfo: Flow<SubjectAiringInfo> = EpisodeAiringInfoFlow(subjectCollectionFlow)
    val airedInfo: Flow<SubjectAiringInfo> = EpisodeDetailsAiringInfoFlow(subjectCollectionFlow)
    val progressInfo: Flow<SubjectProgressInfo> = EpisodeDetailsProgressFlow(subjectCollectionFlow, this)

    /** The user's next episode in the details, and whether it aired. */
    val detailsState: Flow<SubjectProgressInfo> = EpisodeDetailsStateFlow(subjectCollectionFlow, this)

    /** The episode's comments from the app's server, newest first. */
    val commentsPaging: Flow<PagingData<UIComment>> = EpisodeCommentPagingFlow(
        Pager(PagingConfig(pageSize = 20)) { CommentsPagingSource() }.flow,
    )

    val playFlow = PlayFlowRecorder(route.subjectId, log = playFlowLog)
    private val fetchObserver = PlayFlowFetchObserver(playFlow, backgroundScope)
    private val extensions = PlayerExtensionManager(
        listOf(EpisodeFlowExtension.Factory(fetchObserver::describeSearchStart) { sourceTiers() }),
        PlayerExtensionContext(playFlow), koin, backgroundScope,
    )

    val session = EpisodeSession(
        route.subjectId, route.episodeId, playFlow.startEpisode(route.episodeId), backgroundScope,
        sources = { listOf(localCache) + mediaSourceManager.instances.value.filter { it.save.isEnabled }.map { it.source } },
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
    private var durationMillis = 0L

    /** Where the player stands in the video, in milliseconds; it moves while playing. */
    val currentPositionMillis: StateFlow<Long> = _position.asStateFlow()

    val episodeDanmakuLoader = EpisodeDanmakuLoader(danmakuServer, route.subjectName, route.episodeSort)

    /** Each emitted provider starts a new match on it; the first provider at the start. */
    private val danmakuProviderId = MutableSharedFlow<DanmakuProviderId?>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
        .apply { tryEmit(episodeDanmakuLoader.providerIds.firstOrNull()) }

    /** The danmaku match of this episode, null without a danmaku provider. */
    val danmakuPresenter: StateFlow<MatchingDanmakuPresenter?> =
        DanmakuProviderIdToPresenterFlow(danmakuProviderId, this, backgroundScope)
            .stateIn(backgroundScope, SharingStarted.Eagerly, null)

    /** Once the episode has played to its end: the next one to open, when it is known to have aired. */
    val nextEpisode: Flow<EpisodeRoute?> = playerState.filter { it == PlayerState.FINISHED }.map {
        val next = NextAiredEpisodeFinder(this)(route.episodeId) ?: return@map null
        route.copy(episodeId = next, episodeSort = episodeCollectionsFlow.first().first { it.episodeId == next }.sort)
    }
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
                    advance(1000)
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

    /** The cache progress of [episodeId], with the speed since its entry last changed. */
    fun cacheProgress(episodeId: Int): Flow<MediaCacheProgressState> =
        cacheStore.entries.map { list -> list.lastOrNull { it.episodeId == episodeId.toLong() } }.distinctUntilChanged()
            .scan(EntryMediaCacheProgressState(null)) { state, entry -> state.next(entry, System.currentTimeMillis()) }

    /** Caches this episode with the selected media into the media-cache store: a torrent as such, else its video. */
    fun cacheEpisode() {
        val media = selectedMedia.value ?: return
        backgroundScope.launch {
            val episode = episodeCollectionsFlow.first().firstOrNull { it.episodeId == route.episodeId }
            val entry = MediaCacheEntry(
                "${route.subjectId}-${route.episodeId}-${media.mediaId.hashCode().toUInt()}", route.subjectId.toLong(),
                route.subjectName, route.episodeId.toLong(), episode?.sort ?: route.episodeSort.toString(), episode?.name.orEmpty(),
                createdAtMillis = System.currentTimeMillis(),
            )
            if (media.kind == MediaSourceKind.BitTorrent) {
                cacheDownloader.startTorrent(entry, media.download.uri)
            } else {
                // The player's video, once resolved, is the selected media's.
                val video = _video.value ?: mediaSourceManager.resolveApiVideo(media)
                    ?: return@launch logger.warn("Cannot resolve the video of ${media.mediaId} to cache")
                cacheDownloader.start(entry, video.url, video.headers)
            }
        }
    }

    fun togglePlay() {
        if (_playerState.value == PlayerState.FINISHED) _position.value = 0 // plays again from the start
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

    fun rematchDanmaku() {
        danmakuProviderId.tryEmit(danmakuProviderId.replayCache.firstOrNull())
    }

    /** Skips [millis] ahead in the loaded video. */
    fun fastForward(millis: Long = 85_000) {
        if (_playerState.value.isMediaLoaded()) advance(millis)
    }

    /** Moves the position; at the video's end the player has finished. */
    private fun advance(millis: Long) {
        _position.value += millis
        if (durationMillis > 0 && _position.value >= durationMillis) {
            _position.value = durationMillis
            _playerState.value = PlayerState.FINISHED
        }
    }

    fun sendDanmaku(text: String) {
        if (text.isBlank()) return
        backgroundScope.launch {
            try {
                danmakuPresenter.value?.send(text.trim(), _position.value / 1000.0)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                logger.warn("Cannot send the danmaku", e)
            }
        }
    }

    private suspend fun load(media: Media) {
        _playerState.value = PlayerState.STOPPED
        _position.value = 0
        _video.value = null
        val video = try {
            localCache.resolveApiVideo(media) ?: mediaSourceManager.resolveApiVideo(media)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.warn("Cannot resolve the video of ${media.mediaId}", e)
            null
        }
        durationMillis = video?.let { playlistDurationMillis(it.url) } ?: 0
        _video.value = video
        _playerState.value = if (video != null) PlayerState.READY else PlayerState.ERROR
        if (video == null) {
            playFlow.record(PlayFlowStep.PLAY_ERROR, playFlow.currentEpisode) {
                put("outcome", "failed")
                put("media_source_id", media.mediaSourceId)
            }
        }
    }

    /** Today, against which the progress counts the aired episodes. */
    fun getCurrentDate(): PackedDate = PackedDate.now()

    /** The episode's comments by offset. */
    private inner class CommentsPagingSource : PagingSource<Int, AniEpisodeComment>() {
        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, AniEpisodeComment> = try {
            val offset = params.key ?: 0
            val items = subjectDetails.episodeComments(route.episodeId, offset, params.loadSize)
            LoadResult.Page(items, null, if (items.size < params.loadSize) null else offset + items.size)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            LoadResult.Error(e)
        }

        override fun getRefreshKey(state: PagingState<Int, AniEpisodeComment>): Int? = null
    }

    private fun sourceTiers() = MediaSelectorSourceTiers(
        mediaSourceManager.instances.value.associate { it.instanceId to it.source.info.tier },
    )

    override fun onCleared() {
        fetchObserver.close()
        episodeDanmakuLoader.close()
        super.onCleared()
    }
}

/** The length of an HLS playlist's video (the sum of its segments' `#EXTINF`), 0 when [url] is none or can't be read. */
private suspend fun playlistDurationMillis(url: String): Long = withContext(Dispatchers.IO) {
    val playlist = try {
        URI(url).toURL().readText()
    } catch (e: Exception) {
        ""
    }
    (playlist.lineSequence().mapNotNull { it.substringAfter("#EXTINF:", "").substringBefore(',').toDoubleOrNull() }.sum() * 1000).toLong()
}
