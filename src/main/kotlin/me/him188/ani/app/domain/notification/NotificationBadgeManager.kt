/*
 * Keeps the unread summary behind the notifications badge and refetches it while a user is logged
 * in. Two kinds of trigger are merged: explicit requests through a conflated channel, and a ticker
 * that runs only while the app is marked foreground. The login state drives everything: each
 * change clears the summary, and triggers are collected only while the state is Valid. A failed
 * fetch is logged and the last summary stays.
 */
package me.him188.ani.app.domain.notification

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import me.him188.ani.app.data.models.notification.NotificationGroup
import me.him188.ani.app.data.models.notification.NotificationUnreadSummary
import me.him188.ani.app.data.network.AniNotificationService
import me.him188.ani.app.domain.session.SessionState
import me.him188.ani.app.domain.session.SessionStateProvider
import org.slf4j.LoggerFactory
import kotlin.coroutines.cancellation.CancellationException

/**
 * The unread summary behind the notifications badge. It is fetched while a user is logged in: on
 * [requestRefresh], and every [refreshIntervalMillis] while the app is in the foreground (from when
 * it comes to the foreground). Logged out, there is no summary.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class NotificationBadgeManager(
    private val service: AniNotificationService,
    sessionStateProvider: SessionStateProvider,
    scope: CoroutineScope,
    private val groups: List<NotificationGroup> = NotificationGroup.entries,
    refreshIntervalMillis: Long = 60_000,
) {
    private val logger = LoggerFactory.getLogger(NotificationBadgeManager::class.java)
    /**
     * Switching to true starts a fresh ticker through flatMapLatest, so coming to the foreground
     * fetches at once; false cancels the ticker.
     */
    private val foreground = MutableStateFlow(false)
    /**
     * Conflated, so several requests before one is taken collapse into a single refresh. A request
     * made while logged out waits in the buffer and fires right after login.
     */
    private val requests = Channel<Unit>(Channel.CONFLATED)

    /**
     * Null both while logged out and before the first fetch after login succeeds.
     */
    private val summaryFlow = MutableStateFlow<NotificationUnreadSummary?>(null)
    val summary: StateFlow<NotificationUnreadSummary?> = summaryFlow.asStateFlow()

    /** The number the badge shows: unread notifications and announcements. */
    val unreadCount: Flow<Int> = summary.map { it?.totalCount ?: 0 }.distinctUntilChanged()

    init {
        // Merged, so either source alone can cause a refresh.
        val triggers = merge(
            requests.receiveAsFlow(),
            foreground.flatMapLatest { isForeground ->
                if (!isForeground) emptyFlow() else flow {
                    // Emits before sleeping: with the 60_000 default, fetches happen at 0, 60 s,
                    // 120 s and so on after entering the foreground.
                    while (true) {
                        emit(Unit)
                        delay(refreshIntervalMillis)
                    }
                }
            },
        )
        scope.launch {
            // Expired and NoToken both map to false, so moving between them does not restart;
            // collectLatest cancels the running collection when login flips.
            sessionStateProvider.stateFlow.map { it is SessionState.Valid }.distinctUntilChanged().collectLatest { loggedIn ->
                summaryFlow.value = null
                // Runs until the next login change cancels it, because the trigger flow never
                // completes.
                if (loggedIn) triggers.collect { refresh() }
            }
        }
    }

    fun requestRefresh() {
        // The result is ignored: a conflated channel that is still open accepts without
        // suspending.
        requests.trySend(Unit)
    }

    fun setAppForeground(foreground: Boolean) {
        this.foreground.value = foreground
    }

    private suspend fun refresh() {
        try {
            // Runs inside the trigger collection, so a slow fetch delays the handling of later
            // triggers.
            summaryFlow.value = service.getUnreadSummary(groups, emptySet())
        } catch (e: CancellationException) {
            // Rethrown so that collectLatest can stop this work when the login state changes.
            throw e
        } catch (e: Exception) {
            // The badge keeps its last count until the next refresh succeeds.
            logger.warn("Failed to refresh the unread summary", e)
        }
    }
}
