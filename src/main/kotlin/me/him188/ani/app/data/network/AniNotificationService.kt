/*
 * Wraps the generated notifications API for the app's data layer and turns its wire models into
 * app notification models. Each public service method runs its request inside the private call
 * helper, which switches to ioDispatcher and rethrows failures through RepositoryException, then
 * maps the response body with the top-level converters below. Wire strings for types, groups,
 * icons, events and report enums are matched against app enums: an unrecognised notification type
 * gives Unknown content, an unmatched report reason gives OTHER and an unmatched report target
 * gives null. An empty type-exclusion set is sent as null.
 */
package me.him188.ani.app.data.network

import io.ktor.client.plugins.ClientRequestException
import io.ktor.http.HttpStatusCode
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.him188.ani.app.data.models.CursorPage
import me.him188.ani.app.data.models.comment.CommentReportReason
import me.him188.ani.app.data.models.comment.CommentReportTargetType
import me.him188.ani.app.data.models.notification.AccountSecurityEvent
import me.him188.ani.app.data.models.notification.AppNotification
import me.him188.ani.app.data.models.notification.AppNotificationContent
import me.him188.ani.app.data.models.notification.NotificationDisplay
import me.him188.ani.app.data.models.notification.NotificationGroup
import me.him188.ani.app.data.models.notification.NotificationIcon
import me.him188.ani.app.data.models.notification.NotificationTarget
import me.him188.ani.app.data.models.notification.NotificationType
import me.him188.ani.app.data.models.notification.NotificationUnreadSummary
import me.him188.ani.app.data.models.notification.SystemNotificationEvent
import me.him188.ani.app.data.repository.RepositoryException
import me.him188.ani.client.apis.NotificationsAniApi
import me.him188.ani.client.models.AniCommentReportReason
import me.him188.ani.client.models.AniCommentReportTargetType
import me.him188.ani.client.models.AniMarkAllNotificationsReadRequest
import me.him188.ani.client.models.AniMarkNotificationsReadRequest
import me.him188.ani.client.models.AniNotification
import me.him188.ani.client.models.AniNotificationAccountSecurity
import me.him188.ani.client.models.AniNotificationReportResult
import me.him188.ani.client.models.AniNotificationSystem
import me.him188.ani.client.models.AniNotificationTarget
import me.him188.ani.client.models.AniNotificationUnreadSummary
import me.him188.ani.utils.coroutines.IO_
import me.him188.ani.utils.ktor.ApiInvoker

/**
 * Treats both 404 and 400 as "no such item", so a malformed id is reported the same way as a
 * missing one; every other status returns false.
 */
fun ClientRequestException.meansNoSuchItem(): Boolean {
    return response.status == HttpStatusCode.NotFound || response.status == HttpStatusCode.BadRequest
}

/**
 * The user's notifications on the server; every call runs on [ioDispatcher] and fails with a
 * [RepositoryException].
 */
open class AniNotificationService(
    private val notificationsApi: ApiInvoker<NotificationsAniApi>,
    private val ioDispatcher: CoroutineContext = Dispatchers.IO_,
) {
    open suspend fun listNotifications(
        group: NotificationGroup,
        excludeTypes: Set<NotificationType>,
        after: String?,
        limit: Int,
    ): CursorPage<AppNotification> = call {
        val page = notificationsApi {
            // toWireValuesOrNull turns an empty excludeTypes into null, so the request carries no
            // exclusion list instead of an empty one.
            listNotifications(group.wireValue, excludeTypes.toWireValuesOrNull(), after, limit).body()
        }
        // The server's nextCursor is passed through untouched; a caller sends it back as after to
        // get the following page.
        CursorPage(page.items.map { it.toAppNotification() }, page.nextCursor)
    }

    /**
     * Returns `null` when the server reports that no such notification exists.
     */
    open suspend fun getNotification(id: String): AppNotification? = call {
        // The try sits inside call, so a 404 or 400 becomes null before call can wrap it; any
        // other ClientRequestException is rethrown here and then wrapped by call.
        try {
            notificationsApi { getNotification(id).body() }.toAppNotification()
        } catch (e: ClientRequestException) {
            if (e.meansNoSuchItem()) null else throw e
        }
    }

    open suspend fun markNotificationsRead(ids: List<String>): Unit = call {
        // No body is read from this response; success just means the request did not throw.
        notificationsApi { markNotificationsRead(AniMarkNotificationsReadRequest(ids)) }
    }

    open suspend fun markAllNotificationsRead(
        group: NotificationGroup?,
        excludeTypes: Set<NotificationType>,
        beforeMillis: Long?,
    ): Unit = call {
        notificationsApi {
            // A null group is sent as a null field, and beforeMillis is passed as given.
            markAllNotificationsRead(
                AniMarkAllNotificationsReadRequest(group?.wireValue, excludeTypes.toWireValuesOrNull(), beforeMillis),
            )
        }
    }

    /**
     * The unread counts of [groups] and the unread announcements.
     */
    open suspend fun getUnreadSummary(
        groups: List<NotificationGroup>,
        excludeTypes: Set<NotificationType>,
    ): NotificationUnreadSummary = call {
        notificationsApi {
            // The same groups list goes to the server and to the converter, which drops counts for
            // any group not in it.
            getNotificationUnreadSummary(groups.map { it.wireValue }, excludeTypes.toWireValuesOrNull()).body()
        }.toNotificationUnreadSummary(groups)
    }

    /**
     * Every Exception from block is handed to RepositoryException.wrapOrThrowCancellation and the
     * result is thrown; throwables that are not Exceptions pass through unwrapped.
     */
    private suspend fun <R> call(block: suspend () -> R): R = withContext(ioDispatcher) {
        try {
            block()
        } catch (e: Exception) {
            throw RepositoryException.wrapOrThrowCancellation(e)
        }
    }
}

/**
 * Content is chosen from the parsed type. An unrecognised type string, or a known type whose
 * matching payload field is null, both fall to AppNotificationContent.Unknown.
 */
fun AniNotification.toAppNotification(): AppNotification {
    val type = NotificationType.fromWireValue(this.type)
    val content = when (type) {
        null -> null
        NotificationType.SYSTEM -> system?.toSystem()
        NotificationType.REPORT_RESULT -> reportResult?.toReportResult()
        NotificationType.ACCOUNT_SECURITY -> accountSecurity?.toAccountSecurity()
    } ?: AppNotificationContent.Unknown

    // type keeps the raw wire string rather than the parsed enum, so unknown types stay visible to
    // callers.
    return AppNotification(
        id = id,
        type = this.type,
        category = category,
        createdAtMillis = createdAtMillis,
        read = read,
        display = NotificationDisplay(
            title = title,
            body = body,
            overline = overline,
            icon = NotificationIcon.fromWireValue(icon),
            imageUrl = imageUrl,
            target = target?.toNotificationTarget(),
        ),
        content = content,
    )
}

private fun AniNotificationTarget.toNotificationTarget(): NotificationTarget {
    return NotificationTarget(
        subjectId = subjectId,
        episodeId = episodeId,
        personId = personId,
        characterId = characterId,
        url = url,
    )
}

private fun AniNotificationSystem.toSystem(): AppNotificationContent.System {
    return AppNotificationContent.System(
        event = SystemNotificationEvent.fromWireValue(this.event),
    )
}

private fun AniNotificationReportResult.toReportResult(): AppNotificationContent.ReportResult {
    // Target type and reason are found by comparing the wire string with each client enum's value.
    // A targetType with no match becomes null, while a reason with no match defaults to OTHER.
    return AppNotificationContent.ReportResult(
        targetType = AniCommentReportTargetType.entries.firstOrNull { it.value == this.targetType }?.toCommentReportTargetType(),
        reason = AniCommentReportReason.entries.firstOrNull { it.value == this.reason }?.toCommentReportReason()
            ?: CommentReportReason.OTHER,
        reportedAtMillis = reportedAtMillis,
        handledAtMillis = handledAtMillis,
        contentRemoved = contentRemoved,
        contentSnapshot = contentSnapshot,
        contentCreatedAtMillis = contentCreatedAtMillis,
        subjectId = subjectId,
        subjectName = subjectName,
        subjectNameCn = subjectNameCn,
        episodeId = episodeId,
        episodeSort = episodeSort,
        personId = personId,
        characterId = characterId,
        targetName = targetName,
    )
}

private fun AniNotificationAccountSecurity.toAccountSecurity(): AppNotificationContent.AccountSecurity {
    // rawEvent keeps the original string next to the parsed event, so the source value survives
    // even if parsing it gives no match.
    return AppNotificationContent.AccountSecurity(
        event = AccountSecurityEvent.fromWireValue(event),
        rawEvent = event,
        occurredAtMillis = occurredAtMillis,
        provider = provider,
    )
}

/**
 * Builds per-group unread totals, keeping only the requested groups. For example, entries (A,3),
 * (A,2), (B,0), (C,4) with groups [A,B] give {A=5}: A's two entries are summed, B's zero is
 * skipped and so leaves B absent rather than 0, and C is not requested.
 */
fun AniNotificationUnreadSummary.toNotificationUnreadSummary(
    groups: List<NotificationGroup>,
): NotificationUnreadSummary {
    return NotificationUnreadSummary(
        counts = buildMap {
            for (count in counts) {
                // A category string that NotificationGroup cannot parse is skipped instead of
                // failing the whole summary.
                val category = NotificationGroup.fromWireValue(count.category) ?: continue
                if (category !in groups || count.count <= 0) continue
                // Adds to any earlier total, so duplicate entries for one group are merged.
                put(category, (get(category) ?: 0) + count.count)
            }
        },
        unreadAnnouncementCount = unreadAnnouncementCount,
        latestAnnouncement = latestAnnouncement?.toAnnouncement(),
    )
}

internal fun Set<NotificationType>.toWireValuesOrNull(): List<String>? {
    // For example, an empty set gives null and a set holding only SYSTEM gives a one-element list
    // with its wire value.
    return this.map { it.wireValue }.takeIf { it.isNotEmpty() }
}

private fun AniCommentReportTargetType.toCommentReportTargetType(): CommentReportTargetType {
    // The when is exhaustive over the client enum, so a new constant there stops compilation until
    // it is mapped here.
    return when (this) {
        AniCommentReportTargetType.EPISODE_COMMENT -> CommentReportTargetType.EPISODE_COMMENT
        AniCommentReportTargetType.SUBJECT_REVIEW -> CommentReportTargetType.SUBJECT_REVIEW
        AniCommentReportTargetType.PERSON_COMMENT -> CommentReportTargetType.PERSON_COMMENT
        AniCommentReportTargetType.CHARACTER_COMMENT -> CommentReportTargetType.CHARACTER_COMMENT
    }
}

private fun AniCommentReportReason.toCommentReportReason(): CommentReportReason {
    // Exhaustive like the target-type mapping, so each client reason maps one-to-one to the app
    // reason of the same name.
    return when (this) {
        AniCommentReportReason.SPAM -> CommentReportReason.SPAM
        AniCommentReportReason.HARASSMENT -> CommentReportReason.HARASSMENT
        AniCommentReportReason.SPOILER -> CommentReportReason.SPOILER
        AniCommentReportReason.NSFW -> CommentReportReason.NSFW
        AniCommentReportReason.ILLEGAL -> CommentReportReason.ILLEGAL
        AniCommentReportReason.OTHER -> CommentReportReason.OTHER
    }
}
