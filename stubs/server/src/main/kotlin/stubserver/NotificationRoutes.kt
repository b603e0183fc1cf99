/*
 * Stand-in for the app's server, announcements and notifications: one item by id, marking read (one by
 * one or all up to a time) and the unread summary, with the read state kept per user in AniApiStore's users.
 * The lists themselves are in AniApiRoutes.kt.
 */
package stubserver

import io.ktor.http.HttpStatusCode
import io.ktor.server.application.ApplicationCall
import io.ktor.server.request.receive
import io.ktor.server.response.respond
import io.ktor.server.routing.Route
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import me.him188.ani.client.models.AniMarkAllAnnouncementsReadRequest
import me.him188.ani.client.models.AniMarkAllNotificationsReadRequest
import me.him188.ani.client.models.AniMarkAnnouncementsReadRequest
import me.him188.ani.client.models.AniMarkNotificationsReadRequest
import me.him188.ani.client.models.AniNotificationCategoryCount
import me.him188.ani.client.models.AniNotificationUnreadSummary

fun Route.notificationRoutes(store: AniApiStore) {
    fun ApplicationCall.userOrNull(): StubUser? {
        val header = request.headers["Authorization"] ?: return null
        return store.userByAccessToken(header.removePrefix("Bearer "))
            ?: throw StubHttpError(HttpStatusCode.Unauthorized, "Invalid or expired token")
    }

    fun ApplicationCall.user(): StubUser = userOrNull() ?: throw StubHttpError(HttpStatusCode.Unauthorized)
    fun ApplicationCall.csv(name: String): List<String>? = request.queryParameters[name]?.split(',')?.filter { it.isNotEmpty() }
    val seed = store.seed

    get("/v2/announcements/{announcementId}") {
        val user = call.userOrNull()
        val announcement = seed.announcements.find { it.id == call.parameters["announcementId"] }
            ?: throw StubHttpError(HttpStatusCode.NotFound)
        val read = user?.let { synchronized(store) { announcement.id in it.readAnnouncements } }
        call.respond(announcement.copy(read = read))
    }
    post("/v2/announcements/read") {
        val user = call.user()
        val ids = call.receive<AniMarkAnnouncementsReadRequest>().ids
        synchronized(store) { user.readAnnouncements += ids.filter { id -> seed.announcements.any { it.id == id } } }
        call.respond(HttpStatusCode.OK, emptyMap<String, String>())
    }
    post("/v2/announcements/read-all") {
        val user = call.user()
        val before = call.receive<AniMarkAllAnnouncementsReadRequest>().before
        synchronized(store) {
            user.readAnnouncements += seed.announcements.filter { before == null || it.publishedAtMillis <= before }.map { it.id }
        }
        call.respond(HttpStatusCode.OK, emptyMap<String, String>())
    }

    get("/v2/notifications/unread-summary") {
        val user = call.user()
        val categories = call.csv("categories")
        val excludeTypes = call.csv("excludeTypes").orEmpty()
        val summary = synchronized(store) {
            val counts = seed.notifications
                .filter { it.id !in user.readNotifications && it.type !in excludeTypes }
                .filter { categories == null || it.category in categories }
                .groupingBy { it.category }.eachCount()
            val latest = seed.announcements.maxByOrNull { it.publishedAtMillis }
            AniNotificationUnreadSummary(
                counts = counts.map { (category, count) -> AniNotificationCategoryCount(category, count) },
                unreadAnnouncementCount = seed.announcements.count { it.id !in user.readAnnouncements },
                latestAnnouncement = latest?.copy(read = latest.id in user.readAnnouncements),
            )
        }
        call.respond(summary)
    }
    get("/v2/notifications/{notificationId}") {
        val user = call.user()
        val notification = seed.notifications.find { it.id == call.parameters["notificationId"] }
            ?: throw StubHttpError(HttpStatusCode.NotFound)
        call.respond(notification.copy(read = synchronized(store) { notification.id in user.readNotifications }))
    }
    post("/v2/notifications/read") {
        val user = call.user()
        val ids = call.receive<AniMarkNotificationsReadRequest>().ids
        synchronized(store) { user.readNotifications += ids.filter { id -> seed.notifications.any { it.id == id } } }
        call.respond(HttpStatusCode.OK, emptyMap<String, String>())
    }
    post("/v2/notifications/read-all") {
        val user = call.user()
        val request = call.receive<AniMarkAllNotificationsReadRequest>()
        synchronized(store) {
            user.readNotifications += seed.notifications.filter {
                (request.category == null || it.category == request.category) &&
                    it.type !in request.excludeTypes.orEmpty() &&
                    (request.before == null || it.createdAtMillis <= request.before)
            }.map { it.id }
        }
        call.respond(HttpStatusCode.OK, emptyMap<String, String>())
    }
}
