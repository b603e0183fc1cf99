/*
 * Bridges the Compose lifecycle and window visibility into the badge manager: one coroutine keyed
 * on both sources combines them and calls setAppForeground only when the combined boolean changes.
 */
package me.him188.ani.app.ui.notification

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import me.him188.ani.app.domain.notification.NotificationBadgeManager
import me.him188.ani.app.ui.foundation.layout.LocalAppWindowVisible

/**
 * Propagates the current foreground state (lifecycle ≥ STARTED *and* app window visible, as given by
 * [LocalAppWindowVisible]) to [badgeManager].
 */
@Composable
fun NotificationForegroundObserver(
    badgeManager: NotificationBadgeManager,
) {
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val windowVisible = LocalAppWindowVisible.current
    // Changing any key cancels the running collector and starts a new one, so a replaced manager
    // or lifecycle receives the current state again.
    LaunchedEffect(badgeManager, lifecycle, windowVisible) {
        // Going from RESUMED to STARTED keeps the result true, so distinctUntilChanged drops that
        // repeat and the manager is not called.
        combine(
            lifecycle.currentStateFlow,
            snapshotFlow { windowVisible.value },
        ) { state, visible ->
            state.isAtLeast(Lifecycle.State.STARTED) && visible
        }.distinctUntilChanged().collect { isForeground ->
            badgeManager.setAppForeground(isForeground)
        }
    }
}
