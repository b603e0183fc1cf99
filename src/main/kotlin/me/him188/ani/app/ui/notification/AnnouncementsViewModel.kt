package me.him188.ani.app.ui.notification

import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import me.him188.ani.app.data.models.notification.Announcement
import me.him188.ani.app.data.repository.notification.NotificationRepository
import me.him188.ani.app.domain.notification.NotificationBadgeManager
import me.him188.ani.app.domain.session.SessionStateProvider
import me.him188.ani.app.domain.usecase.getGlobalKoin
import me.him188.ani.app.ui.foundation.AbstractViewModel
import org.koin.core.Koin

/**
 * Backs the notification inbox **announcements** tab.
 *
 * The presented collection is remounted **only** on [access] transitions, never on read writes.
 *
 * Opening the tab marks every announcement **already loaded** at that time as read on the server
 * (one batched call — see [markLoadedAnnouncementsRead]).
 *
 * Single reads use an optimistic overlay ([readOverlay]) plus a per-read server call.
 */
class AnnouncementsViewModel(koin: Koin = getGlobalKoin()) : AbstractViewModel() {
    private val repository: NotificationRepository by koin.inject()
    private val badgeManager: NotificationBadgeManager by koin.inject()
    private val sessionStateProvider: SessionStateProvider by koin.inject()

    val access: StateFlow<NotificationAccess> = sessionStateProvider.accessFlow()
        .stateIn(backgroundScope, SharingStarted.Eagerly, NotificationAccess.LOADING)

    /**
     * The visit of the current access cycle, tracking what has loaded and what has been marked read.
     * `null` until access has resolved.
     */
    private val visitFlow = MutableStateFlow<AnnouncementsVisit?>(null)

    val announcementsPager: Flow<PagingData<Announcement>> =
        access.flatMapLatest { access ->
            if (access == NotificationAccess.LOADING) {
                // No visit is created while loading, so markLoadedAnnouncementsRead does nothing
                // until access resolves.
                flowOf(PagingData.empty())
            } else {
                // Fresh per access cycle: a sign-out/sign-in pair starts again from "nothing
                // loaded" so a newly opened list always gets its own disposition call.
                val visit = AnnouncementsVisit(access == NotificationAccess.AUTHORIZED)
                // Published before the pager is collected, so loaded items always report to the
                // current visit.
                visitFlow.value = visit
                repository.announcementsPager().map { pagingData ->
                    pagingData.map { announcement -> visit.onLoaded(announcement) }
                }
            }
        }
            .cachedIn(backgroundScope)

    /**
     * Optimistically-read announcement ids.
     */
    private val readOverlayFlow = MutableStateFlow(ReadOverlay.Empty)
    val readOverlay: StateFlow<ReadOverlay> = readOverlayFlow.asStateFlow()

    init {
        // Overlay ids from a previous session must not carry over into a new access cycle.
        resetOnAccessChange(access) { readOverlayFlow.value = ReadOverlay.Empty }
    }

    /**
     * Marks every announcement currently loaded as read, in one server call, and asks the
     * badge to refresh.
     *
     * Only data that has genuinely loaded is touched — the cutoff is the newest loaded time —
     * so pages that arrive afterwards are **not** marked.
     * Idempotent: a second call with the same (or an older) newest-loaded item does nothing.
     *
     * Optimistic with revert on failure.
     */
    fun markLoadedAnnouncementsRead() {
        val visit = visitFlow.value ?: return
        // Only an authorized visit may mark; otherwise the call is a no-op.
        if (!visit.markAsRead) return
        backgroundScope.launch {
            visit.markMutex.withLock {
                val newest = visit.newestLoadedMillis.value ?: return@withLock
                val marked = visit.markedUpToMillis.value
                // Idempotent: skip unless something newer than the last marked cutoff has loaded
                // since.
                if (marked != null && newest <= marked) return@withLock
                // Set before the server call, under the mutex, so a concurrent call sees the
                // cutoff and returns, and markRead treats covered items as already sent.
                visit.markedUpToMillis.value = newest
                try {
                    repository.markAllAnnouncementsRead(newest)
                } catch (e: CancellationException) {
                    // Cancellation must propagate and must not revert the cutoff like a server
                    // failure.
                    throw e
                } catch (e: Exception) {
                    // Revert so a retry (next open) can re-fire the call.
                    visit.markedUpToMillis.value = marked
                    logger.warn("Failed to mark announcements up to $newest as read", e)
                } finally {
                    // Refresh in both the success and failure paths so the badge matches the
                    // server either way.
                    badgeManager.requestRefresh()
                }
            }
        }
    }

    /**
     * Marks a single announcement as read. The overlay is updated immediately; the server call is
     * skipped when the announcement is already covered by the batched mark of this visit.
     */
    fun markRead(announcement: Announcement) {
        if (access.value != NotificationAccess.AUTHORIZED) return
        // Continue only when the overlay reports exactly false; true and null both return here.
        if (readOverlayFlow.value.isRead(announcement) != false) return
        readOverlayFlow.update { it.withRead(announcement.id) }
        // Items covered by this visit's batched cutoff need no separate server call, but still get
        // the overlay entry above.
        if (visitFlow.value?.isMarkedRead(announcement) == true) return
        backgroundScope.launch {
            try {
                repository.markAnnouncementsRead(listOf(announcement.id))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Revert the optimistic entry so the item shows as unread again and a later
                // markRead can retry.
                readOverlayFlow.update { it.withoutRead(announcement.id) }
                logger.warn("Failed to mark announcement ${announcement.id} as read", e)
            } finally {
                badgeManager.requestRefresh()
            }
        }
    }

    fun refreshBadge() = badgeManager.requestRefresh()
}
