package me.him188.ani.app.domain.episode

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import me.him188.ani.app.domain.foundation.LoadError
import me.him188.ani.app.domain.media.fetch.MediaFetchSession
import me.him188.ani.app.domain.media.selector.MediaSelector
import me.him188.ani.app.domain.player.analytics.PlayFlowEpisode
import me.him188.ani.datasources.api.source.MediaFetchRequest
import me.him188.ani.datasources.api.source.MediaSource

/** What is known of the episode being played: the request its media are searched with. */
class EpisodeInfoBundle(val subjectId: Int, val episodeId: Int, val request: MediaFetchRequest)

/** The search for the episode's media and the selector choosing among them. */
class MediaFetchSelectBundle(val mediaFetchSession: MediaFetchSession, val mediaSelector: MediaSelector)

/**
 * One episode opened in the player: loads its info with [loadInfo], then searches [sources] for its media and
 * selects one. Its work runs in [scope]; [playFlowEpisode] is the attempt the play flow records it under.
 */
class EpisodeSession(
    val subjectId: Int,
    val episodeId: Int,
    val playFlowEpisode: PlayFlowEpisode,
    private val scope: CoroutineScope,
    private val sources: () -> List<MediaSource>,
    private val loadInfo: suspend () -> EpisodeInfoBundle,
) {
    private val _infoLoadError = MutableStateFlow<LoadError?>(null)
    val infoLoadErrorStateFlow: StateFlow<LoadError?> = _infoLoadError.asStateFlow()
    private val _infoBundle = MutableStateFlow<EpisodeInfoBundle?>(null)
    val infoBundleFlow: StateFlow<EpisodeInfoBundle?> = _infoBundle.asStateFlow()
    private val _fetchSelect = MutableStateFlow<MediaFetchSelectBundle?>(null)
    val fetchSelectFlow: StateFlow<MediaFetchSelectBundle?> = _fetchSelect.asStateFlow()

    init {
        reload()
    }

    /** Loads the info (again after a failure) and starts the media search. */
    fun reload() {
        if (_infoBundle.value != null) return
        scope.launch {
            val info = try {
                loadInfo()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                _infoLoadError.value = LoadError.fromException(e)
                return@launch
            }
            _infoLoadError.value = null
            _infoBundle.value = info
            val session = MediaFetchSession(info.request, sources(), scope)
            _fetchSelect.value = MediaFetchSelectBundle(session, MediaSelector(session.cumulativeResults, scope))
        }
    }
}
