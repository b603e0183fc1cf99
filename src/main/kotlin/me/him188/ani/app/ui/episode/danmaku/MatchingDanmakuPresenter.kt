/*
 * Starts the danmaku match as soon as the presenter is constructed and publishes the outcome
 * through two StateFlows. state moves from Matching to exactly one of NoMatch, Matched or Failed,
 * and danmaku holds the matched episode's comments. The launched coroutine is the only writer of
 * state. send only reads state and appends to danmaku, so sending does nothing until matching has
 * reached Matched.
 */
package me.him188.ani.app.ui.episode.danmaku

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import me.him188.ani.app.domain.danmaku.Danmaku
import me.him188.ani.app.domain.danmaku.DanmakuMatch
import me.him188.ani.app.domain.danmaku.InteractiveDanmakuMatch
import me.him188.ani.danmaku.api.provider.DanmakuProviderId

/** Runs [match] in [scope] and presents it: the match's state and the danmaku of the matched episode. */
class MatchingDanmakuPresenter(private val match: InteractiveDanmakuMatch, scope: CoroutineScope) {
    sealed interface State {
        data object Matching : State
        data object NoMatch : State
        data class Failed(val message: String) : State
        data class Matched(val match: DanmakuMatch) : State
    }

    val providerId: DanmakuProviderId get() = match.providerId

    private val _state = MutableStateFlow<State>(State.Matching)
    val state: StateFlow<State> = _state.asStateFlow()

    private val _danmaku = MutableStateFlow<List<Danmaku>>(emptyList())
    val danmaku: StateFlow<List<Danmaku>> = _danmaku.asStateFlow()

    init {
        scope.launch {
            // The danmaku list is filled before state becomes Matched, so an observer that sees
            // Matched already finds the list set. If match.danmaku throws, the whole result
            // becomes Failed.
            _state.value = try {
                val found = match.match()
                if (found == null) State.NoMatch
                else {
                    _danmaku.value = match.danmaku(found)
                    State.Matched(found)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                State.Failed(e.message ?: e.toString())
            }
        }
    }

    /** Sends [text] at [time] to the matched episode; false while nothing is matched. */
    suspend fun send(text: String, time: Double = 0.0): Boolean {
        val matched = state.value as? State.Matched ?: return false
        val sent = match.send(matched.match, text, time)
        // += replaces the list with a new one that ends with the sent item, so StateFlow
        // collectors see a new value.
        _danmaku.value += sent
        return true
    }
}
