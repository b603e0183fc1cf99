/*
 * Exposes the notification center's state to the UI: the session access, the selected group, the
 * unread summary, a paged list of notifications and an overlay of reads the server has not yet
 * confirmed. The pager is rebuilt from the latest access and group, and it yields an empty page
 * unless access is AUTHORIZED. markRead and markAllRead first change the overlay so the UI updates
 * at once, then call the repository in backgroundScope. If that call fails, they put the overlay
 * back, and in every outcome they ask the badge manager to refresh. The init block registers,
 * through resetOnAccessChange, a reset of the overlay to Empty.
 */
package me.him188.ani.app.ui.notification

import androidx.paging.PagingData
import androidx.paging.cachedIn
import java.util.concurrent.CancellationException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import me.him188.ani.app.data.models.notification.AppNotification
import me.him188.ani.app.data.models.notification.NotificationGroup
import me.him188.ani.app.data.models.notification.NotificationUnreadSummary
import me.him188.ani.app.data.repository.notification.NotificationRepository
import me.him188.ani.app.domain.notification.NotificationBadgeManager
import me.him188.ani.app.domain.session.SessionStateProvider
import me.him188.ani.app.domain.usecase.getGlobalKoin
import me.him188.ani.app.ui.foundation.AbstractViewModel
import me.him188.ani.utils.coroutines.flows.FlowRestarter
import org.koin.core.Koin

/**
 * Backs the notification center: the logged-in user's notifications of one [group] at a time, read
 * one by one or all at once. Reads show at once through [readOverlay] and are undone when the server
 * call fails.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class NotificationCenterViewModel(koin: Koin = getGlobalKoin()) : AbstractViewModel() {
    /**
     * These three are resolved lazily from the given Koin, on first use rather than at
     * construction.
     */
    private val repository: NotificationRepository by koin.inject()
    private val badgeManager: NotificationBadgeManager by koin.inject()
    private val sessionStateProvider: SessionStateProvider by koin.inject()

    /**
     * Started eagerly so that the access.value checks in markRead and markAllRead see a current
     * value; it reads LOADING until the session flow emits.
     */
    val access: StateFlow<NotificationAccess> = sessionStateProvider.accessFlow()
        .stateIn(backgroundScope, SharingStarted.Eagerly, NotificationAccess.LOADING)

    /**
     * The selection starts at the first declared NotificationGroup entry.
     */
    private val groupFlow = MutableStateFlow(NotificationGroup.entries.first())
    val group: StateFlow<NotificationGroup> = groupFlow.asStateFlow()

    /** The unread counts per group and the latest announcement. */
    val summary: StateFlow<NotificationUnreadSummary?> = badgeManager.summary

    /**
     * combine emits whenever access or the group changes, and flatMapLatest then drops the
     * previous pager for the new one. cachedIn keeps the loaded pages in backgroundScope, so a
     * collector that subscribes again reuses them instead of starting a new load.
     */
    val notificationsPager: Flow<PagingData<AppNotification>> =
        combine(access, groupFlow) { access, group -> access to group }
            .flatMapLatest { (access, group) ->
                if (access != NotificationAccess.AUTHORIZED) flowOf(PagingData.empty())
                else repository.notificationsPager(group, emptySet())
            }
            .cachedIn(backgroundScope)

    /**
     * Holds reads applied locally ahead of the server: single ids through withRead, and a cutoff
     * time through allReadUpToMillis.
     */
    private val readOverlayFlow = MutableStateFlow(ReadOverlay.Empty)
    val readOverlay: StateFlow<ReadOverlay> = readOverlayFlow.asStateFlow()

    /**
     * One restarter is shared by every flow that notificationDetail returns, so retryDetail acts
     * on all of them.
     */
    private val detailRestarter = FlowRestarter()

    init {
        resetOnAccessChange(access) { readOverlayFlow.value = ReadOverlay.Empty }
    }

    fun selectGroup(group: NotificationGroup) {
        groupFlow.value = group
    }

    fun notificationDetail(id: String): Flow<DetailLoadState<AppNotification>> =
        loadDetailFlow(detailRestarter) { repository.getNotification(id) }

    fun retryDetail() = detailRestarter.restart()

    fun markRead(notification: AppNotification) {
        // Guests and a still-loading session never send reads. A notification the overlay already
        // counts as read is skipped, so there is no second request.
        if (access.value != NotificationAccess.AUTHORIZED) return
        if (readOverlayFlow.value.isRead(notification)) return
        readOverlayFlow.update { it.withRead(notification.id) }
        backgroundScope.launch {
            try {
                repository.markNotificationsRead(listOf(notification.id))
            } catch (e: CancellationException) {
                // Cancellation is rethrown instead of being treated as a failure, so a cancelled
                // call does not undo the overlay.
                throw e
            } catch (e: Exception) {
                readOverlayFlow.update { it.withoutRead(notification.id) }
                logger.warn("Failed to mark notification ${notification.id} as read", e)
            } finally {
                // Runs after success, failure and cancellation alike, so the badge counts are
                // reloaded from the server.
                badgeManager.requestRefresh()
            }
        }
    }

    /**
     * Marks every notification of every group created up to now as read.
     */
    fun markAllRead() {
        if (access.value != NotificationAccess.AUTHORIZED) return
        // The cutoff is taken once and used for both the overlay and the request, so both cover
        // the same notifications.
        val now = System.currentTimeMillis()
        // Kept so that a failed request restores exactly the cutoff that was there before.
        val previousCutoff = readOverlayFlow.value.allReadUpToMillis
        readOverlayFlow.update { it.copy(allReadUpToMillis = now) }
        backgroundScope.launch {
            try {
                // group = null with no excluded types and beforeMillis = now asks the server to
                // mark every group up to the same cutoff the overlay shows.
                repository.markAllNotificationsRead(group = null, excludeTypes = emptySet(), beforeMillis = now)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                readOverlayFlow.update { it.copy(allReadUpToMillis = previousCutoff) }
                logger.warn("Failed to mark all notifications as read", e)
            } finally {
                badgeManager.requestRefresh()
            }
        }
    }

    fun refreshBadge() = badgeManager.requestRefresh()
}
