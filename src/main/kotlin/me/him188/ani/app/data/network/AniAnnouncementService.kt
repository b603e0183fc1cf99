/*
 * Wraps the announcements API client so that each call runs on the given I/O context and any
 * failure reaches the caller as a RepositoryException built by wrapOrThrowCancellation. Server
 * models are turned into the app's Announcement through toAnnouncement, both for a single lookup
 * and for every item of a cursor page.
 */
package me.him188.ani.app.data.network

import io.ktor.client.plugins.ClientRequestException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.him188.ani.app.data.models.CursorPage
import me.him188.ani.app.data.models.notification.Announcement
import me.him188.ani.app.data.models.notification.AnnouncementTag
import me.him188.ani.app.data.repository.RepositoryException
import me.him188.ani.client.apis.AnnouncementsAniApi
import me.him188.ani.client.models.AniAnnouncement
import me.him188.ani.client.models.AniMarkAllAnnouncementsReadRequest
import me.him188.ani.client.models.AniMarkAnnouncementsReadRequest
import me.him188.ani.utils.coroutines.IO_
import me.him188.ani.utils.ktor.ApiInvoker

open class AniAnnouncementService(
    private val announcementsApi: ApiInvoker<AnnouncementsAniApi>,
    private val ioDispatcher: CoroutineContext = Dispatchers.IO_,
) {
    open suspend fun listAnnouncements(after: String?, limit: Int): CursorPage<Announcement> = withContext(ioDispatcher) {
        val page = try {
            announcementsApi { listAnnouncements(after = after, limit = limit).body() }
        } catch (e: Exception) {
            throw RepositoryException.wrapOrThrowCancellation(e)
        }
        // Only the items are mapped; the next cursor is passed through unchanged.
        CursorPage(page.items.map { it.toAnnouncement() }, page.nextCursor)
    }

    /**
     * Returns `null` when the server reports that no such announcement exists.
     */
    open suspend fun getAnnouncement(id: String): Announcement? = withContext(ioDispatcher) {
        // The ClientRequestException handler must stay before the general one, or the not-found
        // case would be wrapped and thrown instead of returning null.
        try {
            announcementsApi { getAnnouncement(id).body() }.toAnnouncement()
        } catch (e: ClientRequestException) {
            // Only a 4xx response that means "no such item" becomes null; any other client error
            // is wrapped like every other failure.
            if (e.meansNoSuchItem()) {
                null
            } else {
                throw RepositoryException.wrapOrThrowCancellation(e)
            }
        } catch (e: Exception) {
            throw RepositoryException.wrapOrThrowCancellation(e)
        }
    }

    open suspend fun markAnnouncementsRead(ids: List<String>): Unit = withContext(ioDispatcher) {
        try {
            // The response is not read, so success means only that no exception was thrown.
            announcementsApi { markAnnouncementsRead(AniMarkAnnouncementsReadRequest(ids = ids)) }
        } catch (e: Exception) {
            throw RepositoryException.wrapOrThrowCancellation(e)
        }
    }

    open suspend fun markAllAnnouncementsRead(beforeMillis: Long?): Unit = withContext(ioDispatcher) {
        try {
            // A null beforeMillis is sent as a null `before` field.
            announcementsApi { markAllAnnouncementsRead(AniMarkAllAnnouncementsReadRequest(before = beforeMillis)) }
        } catch (e: Exception) {
            throw RepositoryException.wrapOrThrowCancellation(e)
        }
    }

    companion object
}

fun AniAnnouncement.toAnnouncement(): Announcement = Announcement(
    id = id,
    tag = AnnouncementTag.fromWireValue(tag),
    title = title,
    body = body,
    pinned = pinned,
    publishedAtMillis = publishedAtMillis,
    linkUrl = linkUrl,
    read = read,
)
