/*
 * Serves notification and announcement data by delegating to two network services. List calls
 * become paged flows built on a cursor-based paging source, while single lookups and read-marking
 * go straight to the matching service. Marking by ids removes duplicates and sends the ids in
 * sequential batches; the mark-all calls pass their filters through unchanged.
 */
package me.him188.ani.app.data.repository.notification

import androidx.paging.Pager
import androidx.paging.PagingData
import androidx.paging.PagingSource

import kotlinx.coroutines.flow.Flow

import me.him188.ani.app.data.models.notification.Announcement
import me.him188.ani.app.data.models.notification.AppNotification
import me.him188.ani.app.data.models.notification.NotificationGroup
import me.him188.ani.app.data.models.notification.NotificationType
import me.him188.ani.app.data.network.AniAnnouncementService
import me.him188.ani.app.data.network.AniNotificationService
import me.him188.ani.app.data.repository.Repository

internal class NotificationRepositoryImpl(
    private val notificationService: AniNotificationService,
    private val announcementService: AniAnnouncementService,
) : NotificationRepository, Repository() {
    override fun notificationsPager(
        group: NotificationGroup,
        excludeTypes: Set<NotificationType>,
    ): Flow<PagingData<AppNotification>> {
        // The factory builds a fresh paging source whenever the Pager needs one, such as after
        // invalidation, because a PagingSource instance cannot be reused once it is invalidated.
        return Pager(
            config = defaultPagingConfig,
            pagingSourceFactory = {
                notificationsPagingSource(group, excludeTypes)
            },
        ).flow
    }

    /**
     * cursorOf takes each notification's id as its cursor, and load passes the after cursor and
     * page limit to the service together with the fixed group and excluded types.
     */
    internal fun notificationsPagingSource(
        group: NotificationGroup,
        excludeTypes: Set<NotificationType>,
    ): PagingSource<String, AppNotification> = CursorPagingSource(
        batchSize = 100,
        cursorOf = { it.id },
        load = { after, limit ->
            notificationService.listNotifications(
                group = group,
                excludeTypes = excludeTypes,
                after = after,
                limit = limit,
            )
        },
    )

    override suspend fun getNotification(id: String): AppNotification? {
        return notificationService.getNotification(id)
    }

    override suspend fun markNotificationsRead(ids: List<String>) {
        // Send the ids in batches of at most 100
        for (chunk in ids.distinct().chunked(100)) {
            // Chunks are sent one after another: for 250 ids with 10 repeats, distinct leaves 240,
            // giving calls of 100, 100 and 40. An empty list sends nothing, and a failing call
            // stops the remaining chunks.
            notificationService.markNotificationsRead(chunk)
        }
    }

    override suspend fun markAllNotificationsRead(
        group: NotificationGroup?,
        excludeTypes: Set<NotificationType>,
        beforeMillis: Long?,
    ) {
        notificationService.markAllNotificationsRead(
            group = group,
            excludeTypes = excludeTypes,
            beforeMillis = beforeMillis,
        )
    }

    override fun announcementsPager(): Flow<PagingData<Announcement>> {
        return Pager(
            config = defaultPagingConfig,
            pagingSourceFactory = {
                announcementsPagingSource()
            },
        ).flow
    }

    internal fun announcementsPagingSource(): PagingSource<String, Announcement> = CursorPagingSource(
        batchSize = 100,
        cursorOf = { it.id },
        load = { after, limit -> announcementService.listAnnouncements(after, limit) },
    )

    override suspend fun getAnnouncement(id: String): Announcement? {
        return announcementService.getAnnouncement(id)
    }

    override suspend fun markAnnouncementsRead(ids: List<String>) {
        // Send the ids in batches of at most 100
        for (chunk in ids.distinct().chunked(100)) {
            // Same duplicate removal and batching as notification read-marking, sent to the
            // announcement service.
            announcementService.markAnnouncementsRead(chunk)
        }
    }

    override suspend fun markAllAnnouncementsRead(beforeMillis: Long?) {
        announcementService.markAllAnnouncementsRead(beforeMillis)
    }
}
