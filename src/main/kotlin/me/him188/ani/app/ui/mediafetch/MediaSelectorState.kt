package me.him188.ani.app.ui.mediafetch

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import me.him188.ani.app.domain.media.fetch.MediaSourceFetchResult
import me.him188.ani.app.domain.media.fetch.MediaSourceFetchState
import me.him188.ani.app.domain.media.selector.MaybeExcludedMedia
import me.him188.ani.app.domain.media.selector.MediaSelector
import me.him188.ani.app.domain.mediasource.manager.MediaSourceManager
import me.him188.ani.datasources.api.Media
import me.him188.ani.datasources.api.source.MediaSourceInfo
import me.him188.ani.datasources.api.source.MediaSourceKind

/** Which list the media selector shows: the web sources' media or the BT ones. */
enum class ViewKind { WEB, BT }

/** The info of a media source by its id, null when it is not known. */
fun interface MediaSourceInfoProvider {
    fun getInfo(mediaSourceId: String): MediaSourceInfo?
}

/** One web source in the selector: its search [state] and the media it found. */
class WebSourceGroup(val mediaSourceId: String, val name: String, val state: MediaSourceFetchState, val media: List<MaybeExcludedMedia>)

/**
 * The media selector as the episode page shows it, over [mediaSelector]. The web view lists every web source
 * saved in [webSessionManager] (a disabled one as such), with the search state from [sourceResults], named by
 * [mediaSourceInfoProvider], the [preferredWebMediaSource] first.
 */
class MediaSelectorState(
    private val mediaSelector: MediaSelector,
    sourceResults: SharedFlow<*>,
    private val mediaSourceInfoProvider: MediaSourceInfoProvider,
    preferredWebMediaSource: Flow<String?>,
    backgroundScope: CoroutineScope,
    webSessionManager: MediaSourceManager?,
) {
    val mediaList: StateFlow<List<MaybeExcludedMedia>> get() = mediaSelector.mediaList
    val selected: StateFlow<Media?> get() = mediaSelector.selected

    private val sourceStates: Flow<Map<String, MediaSourceFetchState>> = sourceResults.flatMapLatest { results ->
        val list = (results as List<*>).filterIsInstance<MediaSourceFetchResult>()
        if (list.isEmpty()) flowOf(emptyMap())
        else combine(list.map { result -> result.state.map { result.mediaSourceId to it } }) { it.toMap() }
    }

    val webSources: StateFlow<List<WebSourceGroup>> = combine(
        webSessionManager?.instances ?: flowOf(emptyList()), sourceStates, mediaList, preferredWebMediaSource,
    ) { instances, states, media, preferred ->
        instances.filter { it.source.kind == MediaSourceKind.WEB }
            .map { instance ->
                val id = instance.instanceId
                WebSourceGroup(
                    id, mediaSourceInfoProvider.getInfo(id)?.displayName ?: id,
                    states[id] ?: MediaSourceFetchState.Disabled, media.filter { it.original.mediaSourceId == id },
                )
            }
            .sortedBy { it.mediaSourceId != preferred }
    }.stateIn(backgroundScope, SharingStarted.Eagerly, emptyList())

    fun select(media: Media) = mediaSelector.select(media)
}

/** The source results listed at the top of the selector, each with its search state. */
class MediaSourceResultListPresentation(list: List<*>) {
    val results: List<MediaSourceFetchResult> = list.filterIsInstance<MediaSourceFetchResult>()
}

val testMediaSourceResultListPresentation = MediaSourceResultListPresentation(emptyList<MediaSourceFetchResult>())

/** A selector state with nothing found, for previews and while the page has no search yet. */
fun createTestMediaSelectorState(backgroundScope: CoroutineScope): MediaSelectorState = MediaSelectorState(
    MediaSelector(emptyFlow(), backgroundScope), MutableSharedFlow<List<MediaSourceFetchResult>>(),
    { null }, flowOf(null), backgroundScope, null,
)

@Composable
fun rememberTestMediaSelectorState(): MediaSelectorState {
    val scope = rememberCoroutineScope()
    return remember(scope) { createTestMediaSelectorState(scope) }
}
