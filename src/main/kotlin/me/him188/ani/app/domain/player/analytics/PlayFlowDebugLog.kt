/*
 * Holds, in memory, the play-flow events of recent play sessions for the debug window. All changes
 * go through one StateFlow of immutable lists, so readers always see a whole snapshot.
 */
package me.him188.ani.app.domain.player.analytics

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/** One event of a play session as the debug window shows it. */
data class PlayFlowDebugEvent(
    val seq: Int,
    val tMs: Long,
    val step: String,
    val episodeId: Int?,
    val episodeAttempt: Long?,
    val details: Map<String, Any?>,
)

/**
 * One play session with its events, in the order they were appended.
 */
data class PlayFlowDebugSession(
    val playSessionId: String,
    val subjectId: Int,
    val startedAtMillis: Long,
    val events: List<PlayFlowDebugEvent>,
)

/** The play sessions recorded in this run, oldest first; only the last [maxSessions] are kept. */
class PlayFlowDebugLog(private val maxSessions: Int = 20) {
    private val _sessions = MutableStateFlow<List<PlayFlowDebugSession>>(emptyList())
    val sessions: StateFlow<List<PlayFlowDebugSession>> = _sessions.asStateFlow()

    /**
     * Adds the event to the session with this id, or opens a new session when none is listed.
     */
    fun append(playSessionId: String, subjectId: Int, startedAtMillis: Long, event: PlayFlowDebugEvent) {
        _sessions.update { list ->
            val old = list.firstOrNull { it.playSessionId == playSessionId }
            // A new session goes last, and the oldest fall off: with maxSessions 20, the 21st
            // session drops the first. An evicted id that appends again comes back as a new
            // session holding only that event.
            if (old == null) {
                (list + PlayFlowDebugSession(playSessionId, subjectId, startedAtMillis, listOf(event))).takeLast(maxSessions)
            } else {
                // Existing sessions keep their place. The lambda may run more than once under
                // contention, so it builds new lists and mutates nothing.
                list.map { if (it === old) it.copy(events = it.events + event) else it }
            }
        }
    }

    companion object {
        /**
         * The shared default log, used unless a log is passed in.
         */
        val global = PlayFlowDebugLog()
    }
}
