/*
 * Stand-in for the app's own API server: the `/v2/...` and `/v1/...` routes, answered from AniApiStore.
 * A request is a user's when it carries `Authorization: Bearer <access token>`.
 */
package stubserver

import io.ktor.http.HttpStatusCode
import io.ktor.server.application.ApplicationCall
import io.ktor.server.request.receive
import io.ktor.server.response.respond
import io.ktor.server.routing.Route
import io.ktor.server.routing.delete
import io.ktor.server.routing.get
import io.ktor.server.routing.patch
import io.ktor.server.routing.post
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import me.him188.ani.client.models.AniBatchUpdateEpisodeCollectionsRequest
import me.him188.ani.client.models.AniJoinWatchTogetherRoomRequest
import me.him188.ani.client.models.AniOAuthProvidersResponse
import me.him188.ani.client.models.AniRefreshTokenRequest
import me.him188.ani.client.models.AniRegisterOrLoginByEmailOtpRequest
import me.him188.ani.client.models.AniSendEmailOtpRequest
import me.him188.ani.client.models.AniUpdateProfileRequest
import me.him188.ani.client.models.AniUpdateSubjectCollectionRequest

fun Route.aniApiRoutes(store: AniApiStore) {
    fun ApplicationCall.userOrNull(): StubUser? {
        val header = request.headers["Authorization"] ?: return null
        return store.userByAccessToken(header.removePrefix("Bearer "))
            ?: throw StubHttpError(HttpStatusCode.Unauthorized, "Invalid or expired token")
    }

    fun ApplicationCall.user(): StubUser = userOrNull() ?: throw StubHttpError(HttpStatusCode.Unauthorized)
    fun ApplicationCall.query(name: String): String? = request.queryParameters[name]
    fun ApplicationCall.int(name: String, default: Int): Int =
        query(name)?.let { it.toIntOrNull() ?: throw StubHttpError(HttpStatusCode.BadRequest, "Bad $name") } ?: default

    fun ApplicationCall.id(name: String): Long =
        parameters[name]?.toLongOrNull() ?: throw StubHttpError(HttpStatusCode.BadRequest, "Bad $name")

    // Account
    post("/v2/users/auth/email/otp") {
        call.respond(store.sendEmailOtp(call.receive<AniSendEmailOtpRequest>().email))
    }
    post("/v2/users/auth/email") {
        val request = call.receive<AniRegisterOrLoginByEmailOtpRequest>()
        call.respond(store.loginByEmailOtp(request.otpId, request.otp))
    }
    post("/v2/users/auth/refresh") {
        call.respond(store.refresh(call.receive<AniRefreshTokenRequest>().refreshToken))
    }
    patch("/v2/users/me") {
        store.updateNickname(call.user(), call.receive<AniUpdateProfileRequest>().nickname)
        call.respond(HttpStatusCode.OK, emptyMap<String, String>())
    }
    get("/v2/users/oauth/providers") {
        call.respond(AniOAuthProvidersResponse(store.seed.oauthProviders))
    }

    // Content
    get("/v2/subjects/{subjectId}") {
        call.respond(store.subjectOf(call.user(), call.id("subjectId")))
    }
    patch("/v2/subjects/{subjectId}") {
        call.respond(store.updateCollection(call.user(), call.id("subjectId"), call.receive<AniUpdateSubjectCollectionRequest>()))
    }
    delete("/v2/subjects/{subjectId}") {
        store.deleteCollection(call.user(), call.id("subjectId"))
        call.respond(HttpStatusCode.OK, emptyMap<String, String>())
    }
    patch("/v2/subjects/{subjectId}/episodes/batchUpdate") {
        val request = call.receive<AniBatchUpdateEpisodeCollectionsRequest>()
        store.updateWatched(call.user(), call.id("subjectId"), request.episodeIds, request.watched)
        call.respond(HttpStatusCode.OK, emptyMap<String, String>())
    }
    get("/v2/episodes/{episodeId}/comments") {
        call.user()
        call.respond(
            store.episodeComments(call.id("episodeId"), call.int("offset", 0), call.int("limit", 20), call.query("after")),
        )
    }
    get("/v2/persons/{personId}") {
        call.user()
        call.respond(store.person(call.id("personId")))
    }
    get("/v2/characters/{characterId}") {
        call.user()
        call.respond(store.character(call.id("characterId")))
    }
    get("/v2/home/recommendations") {
        call.user()
        call.respond(store.homeRecommendations(call.int("offset", 0), call.int("limit", 20)))
    }
    get("/v1/schedule/airing") {
        val zone = call.query("timeZone")?.let { ZoneId.of(it) } ?: ZoneOffset.UTC
        val today = call.query("today")?.let { LocalDate.parse(it) } ?: LocalDate.now(zone)
        call.respond(store.airingSchedule(today, zone))
    }
    get("/v2/announcements") {
        call.respond(store.announcements(call.userOrNull(), call.query("after"), call.int("limit", 20)))
    }
    get("/v2/notifications") {
        val excludeTypes = call.query("excludeTypes")?.split(',').orEmpty()
        call.respond(
            store.notifications(call.user(), call.query("category"), excludeTypes, call.query("after"), call.int("limit", 20)),
        )
    }
    post("/v2/watch-together/rooms/join") {
        val request = call.receive<AniJoinWatchTogetherRoomRequest>()
        call.respond(store.joinRoom(call.user(), request.roomName, request.password))
    }
}
