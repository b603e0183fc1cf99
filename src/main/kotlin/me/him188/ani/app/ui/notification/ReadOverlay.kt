package me.him188.ani.app.ui.notification

import me.him188.ani.app.data.models.notification.Announcement
import me.him188.ani.app.data.models.notification.AppNotification

/**
 * In-memory overlay for read state.
 *
 * It is keyed by stable id string: in-app notifications and announcements both use their `id`.
 *
 * The overlay also stores bulk "mark all read" entries: anything with a time at or before
 * [allReadUpToMillis] is treated as read.
 */
data class ReadOverlay(
    private val readIds: Set<String> = emptySet(),
    val allReadUpToMillis: Long? = null,
) {
    /**
     * An id marked one by one, or a time at or before the bulk cutoff, counts as read; a null
     * cutoff covers nothing.
     */
    fun isRead(id: String, timeMillis: Long): Boolean =
        id in readIds || (allReadUpToMillis != null && timeMillis <= allReadUpToMillis)

    fun withRead(id: String): ReadOverlay = copy(readIds = readIds + id)

    /**
     * This keeps the bulk cutoff, so an item inside it still reads as read.
     */
    fun withoutRead(id: String): ReadOverlay = copy(readIds = readIds - id)

    companion object {
        val Empty: ReadOverlay = ReadOverlay()
    }
}

/** True when the notification should be displayed as read, taking the supplied overlay into account. */
fun ReadOverlay.isRead(notification: AppNotification): Boolean =
    notification.read || isRead(notification.id, notification.createdAtMillis)

/**
 * Returns `true` when the overlay marks the announcement as read; otherwise falls back to
 * the announcement's own read state, which may be `null`.
 */
fun ReadOverlay.isRead(announcement: Announcement): Boolean? {
    val overlay = isRead(announcement.id, announcement.publishedAtMillis)
    // The overlay can only force read. Otherwise the announcement's own state is returned, which
    // may be null.
    return if (overlay) true else announcement.read
}
