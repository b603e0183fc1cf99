/*
 * Holds one watch-together session in a State flow and runs join, leave and report through a
 * shared guard, so only one action runs at a time. Each action is a suspend lambda that returns
 * the next State. run marks busy and clears the old error and failure first, then launches the
 * action in backgroundScope and stores its result, or a LoadError if it throws.
 */
package me.him188.ani.app.ui.watchtogether

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import me.him188.ani.app.data.network.AniWatchTogetherService
import me.him188.ani.app.data.network.WatchTogetherJoinException
import me.him188.ani.app.data.network.WatchTogetherJoinFailure
import me.him188.ani.app.data.repository.RepositoryException
import me.him188.ani.app.domain.foundation.LoadError
import me.him188.ani.app.ui.foundation.AbstractViewModel
import me.him188.ani.client.models.AniWatchTogetherJoinResponse
import me.him188.ani.client.models.AniWatchTogetherMemberState
import me.him188.ani.client.models.AniWatchTogetherRoomSnapshot

/**
 * Joining, leaving and reporting to one watch-together room.
 */
class WatchTogetherViewModel(private val service: AniWatchTogetherService) : AbstractViewModel() {
    /**
     * [room] while joined, with its latest [snapshot]; [failure] when the server refused to let the user in.
     */
    data class State(
        val room: AniWatchTogetherJoinResponse? = null,
        val snapshot: AniWatchTogetherRoomSnapshot? = null,
        val failure: WatchTogetherJoinFailure? = null,
        val error: LoadError? = null,
        val busy: Boolean = false,
        val left: Boolean = false,
    )

    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> get() = _state

    /**
     * A successful join replaces the whole State, dropping any old left flag. A
     * WatchTogetherJoinException becomes failure rather than an error card.
     */
    fun join(roomName: String, password: String) = run {
        try {
            val room = service.join(roomName, password)
            State(room = room, snapshot = room.snapshot)
        } catch (e: WatchTogetherJoinException) {
            State(failure = e.failure)
        }
    }

    fun leave() = run {
        // When not in a room, the current State is returned unchanged, so run only clears busy.
        val room = _state.value.room ?: return@run _state.value
        service.leave(room.roomId, room.sessionNonce)
        // Once the service call returns, all room data is dropped and only left stays true.
        State(left = true)
    }

    /** Reports this member as idle (no player here) and takes the room's newer snapshot, if any. */
    fun report() = run {
        val current = _state.value
        val room = current.room ?: return@run current
        // Sends the version of the snapshot it holds. When the response has no snapshot, the held
        // one is kept.
        val response = service.report(room.roomId, room.sessionNonce, AniWatchTogetherMemberState.IDLE, current.snapshot?.version)
        current.copy(snapshot = response.snapshot ?: current.snapshot)
    }

    private fun run(action: suspend () -> State) {
        // A call made while busy is dropped, not queued.
        if (_state.value.busy) return
        _state.value = _state.value.copy(busy = true, error = null, failure = null)
        backgroundScope.launch {
            _state.value = try {
                action().copy(busy = false)
            } catch (e: RepositoryException) {
                // Rebuilds from the current _state, so room and snapshot survive the failure. Only
                // RepositoryException is turned into error here.
                _state.value.copy(busy = false, error = LoadError.fromException(e))
            }
        }
    }
}
