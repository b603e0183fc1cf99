/*
 * Models the notification center: announcements, per-user notifications with display data and a
 * typed payload, and unread counts. Each enum maps a server string through a fromWireValue lookup
 * that scans its entries for an exact match. An unknown string becomes OTHER for announcement tags
 * and DEFAULT for icons, and null for the other enums, so callers of those must handle null.
 * NotificationUnreadSummary adds the per-group counts and the unread announcements into one total.
 */
package me.him188.ani.app.data.models.notification

import me.him188.ani.app.data.models.comment.CommentReportReason
import me.him188.ani.app.data.models.comment.CommentReportTargetType

/**
 * An announcement to every user. [read] is `null` when nobody is logged in.
 */
data class Announcement(
    val id: String,
    val tag: AnnouncementTag,
    val title: String,
    val body: String,
    val pinned: Boolean,
    val publishedAtMillis: Long,
    val linkUrl: String?,
    val read: Boolean?,
)

/**
 * The kind of an [Announcement]; a tag this version doesn't know is [OTHER].
 */
enum class AnnouncementTag(val wireValue: String) {
    NOTICE("notice"),
    UPDATE("update"),
    EVENT("event"),
    OTHER("other"),
    ;

    companion object {
        /**
         * The match is case-sensitive: "Notice" does not equal "notice", so it yields OTHER.
         */
        fun fromWireValue(value: String): AnnouncementTag = entries.firstOrNull { it.wireValue == value } ?: OTHER
    }
}

/**
 * A notification to the logged-in user. [type] is the server's raw type; [content] its parsed payload.
 */
data class AppNotification(
    val id: String,
    val type: String,
    val category: String,
    val createdAtMillis: Long,
    val read: Boolean,
    val display: NotificationDisplay,
    val content: AppNotificationContent,
)

/**
 * What a notification row and its detail show.
 */
data class NotificationDisplay(
    val title: String,
    val body: String?,
    val overline: String?,
    val icon: NotificationIcon,
    val imageUrl: String?,
    val target: NotificationTarget?,
)

/**
 * What a notification is about.
 */
data class NotificationTarget(
    val subjectId: Long?,
    val episodeId: Long?,
    val personId: Long?,
    val characterId: Long?,
    val url: String?,
)

enum class NotificationIcon(val wireValue: String?) {
    /**
     * DEFAULT's wire value is null, so a missing icon (null) matches it by equality even before
     * the fallback applies.
     */
    DEFAULT(null),
    SYSTEM("system"),
    REPORT("report"),
    SECURITY("security"),
    ;

    companion object {
        fun fromWireValue(value: String?): NotificationIcon = entries.firstOrNull { it.wireValue == value } ?: DEFAULT
    }
}

/**
 * These wire values are upper-case, unlike the lower-case ones of the other enums; a lookup with
 * "system" returns null.
 */
enum class NotificationType(val wireValue: String) {
    SYSTEM("SYSTEM"),
    REPORT_RESULT("REPORT_RESULT"),
    ACCOUNT_SECURITY("ACCOUNT_SECURITY"),
    ;

    companion object {
        fun fromWireValue(value: String): NotificationType? = entries.firstOrNull { it.wireValue == value }
    }
}

/**
 * The categories the notification center lists separately.
 */
enum class NotificationGroup(val wireValue: String) {
    SYSTEM("system"),
    REPORT("report"),
    ACCOUNT("account"),
    ;

    companion object {
        fun fromWireValue(value: String): NotificationGroup? = entries.firstOrNull { it.wireValue == value }
    }
}

enum class SystemNotificationEvent(val wireValue: String) {
    WELCOME("welcome"),
    ;

    companion object {
        fun fromWireValue(value: String): SystemNotificationEvent? = entries.firstOrNull { it.wireValue == value }
    }
}

enum class AccountSecurityEvent(val wireValue: String) {
    /**
     * Wire values are snake_case, e.g. "email_changed" for EMAIL_CHANGED.
     */
    LOGIN("login"),
    EMAIL_CHANGED("email_changed"),
    EXTERNAL_ACCOUNT_BOUND("external_account_bound"),
    EXTERNAL_ACCOUNT_UNBOUND("external_account_unbound"),
    ;

    companion object {
        fun fromWireValue(value: String): AccountSecurityEvent? = entries.firstOrNull { it.wireValue == value }
    }
}

/**
 * The payload kinds a notification can carry; Unknown holds no data.
 */
sealed interface AppNotificationContent {
    data object Unknown : AppNotificationContent

    /**
     * event is nullable, matching the null that fromWireValue returns for an unmatched string.
     */
    data class System(val event: SystemNotificationEvent?) : AppNotificationContent

    data class ReportResult(
        val targetType: CommentReportTargetType?,
        val reason: CommentReportReason,
        val reportedAtMillis: Long,
        val handledAtMillis: Long,
        val contentRemoved: Boolean,
        val contentSnapshot: String?,
        val contentCreatedAtMillis: Long?,
        val subjectId: Long?,
        val subjectName: String?,
        val subjectNameCn: String?,
        val episodeId: Long?,
        val episodeSort: String?,
        val personId: Long?,
        val characterId: Long?,
        val targetName: String?,
    ) : AppNotificationContent

    /**
     * rawEvent keeps the server's string alongside the parsed event, which may be null.
     */
    data class AccountSecurity(
        val event: AccountSecurityEvent?,
        val rawEvent: String,
        val occurredAtMillis: Long,
        val provider: String?,
    ) : AppNotificationContent
}

/**
 * Unread notifications per group, and the unread announcements.
 */
data class NotificationUnreadSummary(
    val counts: Map<NotificationGroup, Int>,
    val unreadAnnouncementCount: Int,
    val latestAnnouncement: Announcement?,
) {
    /**
     * Sums every group's count plus the unread announcements; e.g. system 2, report 1 and 3
     * announcements give 6. A group absent from counts adds nothing.
     */
    val totalCount: Int get() = counts.values.sum() + unreadAnnouncementCount
}
