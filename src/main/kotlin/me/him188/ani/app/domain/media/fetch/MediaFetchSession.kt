package me.him188.ani.app.domain.media.fetch

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import me.him188.ani.datasources.api.source.MediaFetchRequest
import me.him188.ani.datasources.api.source.MediaMatch
import me.him188.ani.datasources.api.source.MediaSource
import me.him188.ani.datasources.api.source.MediaSourceInfo
import me.him188.ani.datasources.api.source.MediaSourceKind

/** Where one source's search for the episode stands. */
sealed interface MediaSourceFetchState {
    data object Idle : MediaSourceFetchState
    data object Working : MediaSourceFetchState
    data object Disabled : MediaSourceFetchState

    /** A finished search; each search of a source gets its own [id]. */
    sealed interface Completed : MediaSourceFetchState {
        val id: Int
    }

    data class Succeed(override val id: Int) : Completed
    data class Failed(val cause: Throwable, override val id: Int) : Completed
    data class CaptchaRequired(override val id: Int) : Completed
    data class RateLimited(override val id: Int) : Completed
    data class Abandoned(override val id: Int) : Completed
}

/** Whether the source will do nothing more by itself. */
val MediaSourceFetchState.isFinal: Boolean
    get() = this is MediaSourceFetchState.Completed || this == MediaSourceFetchState.Disabled

val MediaSourceFetchState.isDisabled: Boolean get() = this == MediaSourceFetchState.Disabled

/** How a search was answered: [isCacheOnly] when only cached results were used. */
class MediaSourceSearchStats(val isCacheOnly: Boolean)

/** In the context of a source's fetch; the source marks here whether it used cached results or searched online. */
class MediaSourceSearchRecorder : AbstractCoroutineContextElement(Key) {
    @Volatile var usedCache = false
    @Volatile var searchedOnline = false

    companion object Key : CoroutineContext.Key<MediaSourceSearchRecorder>
}

/** One source's part of a [MediaFetchSession]: its state and the media it found so far. */
class MediaSourceFetchResult(private val source: MediaSource, private val request: MediaFetchRequest) {
    val mediaSourceId: String get() = source.mediaSourceId
    val sourceInfo: MediaSourceInfo get() = source.info
    val kind: MediaSourceKind get() = source.kind

    private val _state = MutableStateFlow<MediaSourceFetchState>(MediaSourceFetchState.Idle)
    val state: StateFlow<MediaSourceFetchState> = _state.asStateFlow()
    private val _results = MutableStateFlow<List<MediaMatch>>(emptyList())
    val results: Flow<List<MediaMatch>> = _results.asStateFlow()
    private val _searchStats = MutableStateFlow<MediaSourceSearchStats?>(null)
    val searchStats: StateFlow<MediaSourceSearchStats?> = _searchStats.asStateFlow()
    private var searches = 0

    internal suspend fun search() {
        val id = ++searches
        _results.value = emptyList()
        _state.value = MediaSourceFetchState.Working
        try {
            val recorder = MediaSourceSearchRecorder()
            withContext(recorder) { source.fetch(request).results.collect { _results.value += it } }
            _searchStats.value = MediaSourceSearchStats(recorder.usedCache && !recorder.searchedOnline)
            _state.value = MediaSourceFetchState.Succeed(id)
        } catch (e: CancellationException) {
            _state.value = MediaSourceFetchState.Abandoned(id)
            throw e
        } catch (e: Exception) {
            _state.value = MediaSourceFetchState.Failed(e, id)
        }
    }
}

/** A search for the media of one episode ([request]) in every one of [sources] at once, in [scope]. */
class MediaFetchSession(val request: MediaFetchRequest, sources: List<MediaSource>, private val scope: CoroutineScope) {
    val mediaSourceResults: List<MediaSourceFetchResult> = sources.map { MediaSourceFetchResult(it, request) }

    /** Everything found so far by all sources. */
    val cumulativeResults: Flow<List<MediaMatch>> =
        if (mediaSourceResults.isEmpty()) flowOf(emptyList())
        else combine(mediaSourceResults.map { it.results }) { lists -> lists.flatMap { it } }

    init {
        for (result in mediaSourceResults) scope.launch { result.search() }
    }

    /** Searches again in the sources whose search failed. */
    fun restartFailed() {
        for (result in mediaSourceResults) {
            if (result.state.value is MediaSourceFetchState.Failed) scope.launch { result.search() }
        }
    }
}
