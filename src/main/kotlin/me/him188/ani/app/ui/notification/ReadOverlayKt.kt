@file:JvmName("ReadOverlayKt")

package me.him188.ani.app.ui.notification

import me.him188.ani.app.data.models.notification.Announcement
import me.him188.ani.app.data.models.notification.AppNotification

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
