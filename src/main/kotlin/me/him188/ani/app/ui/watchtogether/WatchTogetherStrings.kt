/*
 * Turns watch-together join failures into localized text. One composable wraps a reason string in
 * a generic join-failed message, and an extension maps each failure value to its own string
 * resource, which stringResource can resolve into a reason.
 */
package me.him188.ani.app.ui.watchtogether

import androidx.compose.runtime.Composable
import me.him188.ani.app.data.network.WatchTogetherJoinFailure
import me.him188.ani.app.ui.lang.lang
import me.him188.ani.app.ui.lang.watch_together_error_invalid_name
import me.him188.ani.app.ui.lang.watch_together_error_invalid_password
import me.him188.ani.app.ui.lang.watch_together_error_rate_limited
import me.him188.ani.app.ui.lang.watch_together_error_room_closed
import me.him188.ani.app.ui.lang.watch_together_error_room_full
import me.him188.ani.app.ui.lang.watch_together_error_temporary
import me.him188.ani.app.ui.lang.watch_together_error_wrong_password
import me.him188.ani.app.ui.lang.watch_together_join_failed
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

/**
 * Must be called from composition, because stringResource resolves against the current locale
 * there.
 */
@Composable
fun watchTogetherJoinFailureMessage(reason: String): String {
    // The reason fills the resource's format argument.
    return stringResource(lang.watch_together_join_failed, reason)
}

fun WatchTogetherJoinFailure.messageResource(): StringResource {
    // This when has no else branch, so adding a new failure value breaks compilation until it is
    // mapped here.
    return when (this) {
        WatchTogetherJoinFailure.WRONG_PASSWORD -> lang.watch_together_error_wrong_password
        WatchTogetherJoinFailure.ROOM_FULL -> lang.watch_together_error_room_full
        WatchTogetherJoinFailure.ROOM_CLOSED -> lang.watch_together_error_room_closed
        WatchTogetherJoinFailure.INVALID_NAME -> lang.watch_together_error_invalid_name
        WatchTogetherJoinFailure.INVALID_PASSWORD -> lang.watch_together_error_invalid_password
        WatchTogetherJoinFailure.RATE_LIMITED -> lang.watch_together_error_rate_limited
        WatchTogetherJoinFailure.TEMPORARY -> lang.watch_together_error_temporary
    }
}
