package me.him188.ani.app.data.repository.notification

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import me.him188.ani.app.data.models.notification.Announcement
import me.him188.ani.app.data.models.notification.AppNotification
import me.him188.ani.app.data.models.notification.NotificationGroup
import me.him188.ani.app.data.models.notification.NotificationType

/**
 * The user's notifications and the announcements, with their read state on the server.
 */
interface NotificationRepository {
    fun notificationsPager(group: NotificationGroup, excludeTypes: Set<NotificationType>): Flow<PagingData<AppNotification>>

    /** `null` when there is no such notification. */
    suspend fun getNotification(id: String): AppNotification?

    suspend fun markNotificationsRead(ids: List<String>)

    /**
     * Marks the notifications of [group] (all groups when `null`) created at or before [beforeMillis]
     * (all when `null`) as read.
     */
    suspend fun markAllNotificationsRead(group: NotificationGroup?, excludeTypes: Set<NotificationType>, beforeMillis: Long?)

    fun announcementsPager(): Flow<PagingData<Announcement>>

    /** `null` when there is no such announcement. */
    suspend fun getAnnouncement(id: String): Announcement?

    suspend fun markAnnouncementsRead(ids: List<String>)

    /** Marks the announcements published at or before [beforeMillis] (all when `null`) as read. */
    suspend fun markAllAnnouncementsRead(beforeMillis: Long?)
}
