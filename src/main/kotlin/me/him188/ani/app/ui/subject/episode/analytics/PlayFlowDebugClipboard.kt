/*
 * Turns a play-flow debug session into plain text for the clipboard: a header with the session's
 * id, subject and formatted start time, then one line per event in the order of session.events. It
 * also builds the test tags of the debug window's history rows and event rows.
 */
package me.him188.ani.app.ui.subject.episode.analytics

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.platform.Clipboard
import java.awt.datatransfer.StringSelection
import me.him188.ani.app.domain.player.analytics.PlayFlowDebugSession
import me.him188.ani.app.tools.formatDateTime

/** Puts [session] on the clipboard as text: a header line, then one line per event. */
@OptIn(ExperimentalComposeUiApi::class)
suspend fun copyToClipboard(clipboard: Clipboard, session: PlayFlowDebugSession) {
    val text = buildString {
        appendLine("play_session=${session.playSessionId} subject=${session.subjectId} started=${formatDateTime(session.startedAtMillis)}")
        for (e in session.events) {
            append("#${e.seq} +${e.tMs}ms ${e.step} ep=${e.episodeId} attempt=${e.episodeAttempt}")
            // Each detail is appended as " key=value" after the event's fixed fields, in the
            // details' iteration order.
            e.details.forEach { (k, v) -> append(" $k=$v") }
            appendLine()
        }
    }
    clipboard.setClipEntry(ClipEntry(StringSelection(text)))
}

object PlayFlowDebugWindowTestTags {
    fun historySession(playSessionId: String): String = "playFlowDebugHistory-$playSessionId"
    fun event(seq: Int): String = "playFlowDebugEvent-$seq"
}
