/*
 * Stand-in for the app's own API server: the account routes (avatar, unbinding email and external accounts),
 * QR-code login requests and the watch-together room calls after joining, answered from AniApiStore and QrLoginStore.
 * QR-code login: a device asks for a request (POST /v2/users/auth/qr-login), shows its id, and polls
 * (POST /v2/users/auth/qr-login/poll) until a logged-in user has scanned and approved or rejected it.
 */
package stubserver

import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.server.application.ApplicationCall
import io.ktor.server.request.contentType
import io.ktor.server.request.receive
import io.ktor.server.request.receiveNullable
import io.ktor.server.response.respond
import io.ktor.server.response.respondBytes
import io.ktor.server.routing.Route
import io.ktor.server.routing.delete
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import io.ktor.server.routing.put
import java.util.UUID
import me.him188.ani.client.models.AniConfirmQrLoginRequest
import me.him188.ani.client.models.AniCreateQrLoginRequest
import me.him188.ani.client.models.AniLeaveWatchTogetherRoomRequest
import me.him188.ani.client.models.AniPollQrLoginRequest
import me.him188.ani.client.models.AniQrLoginCreateResponse
import me.him188.ani.client.models.AniQrLoginPollResponse
import me.him188.ani.client.models.AniQrLoginSessionInfo
import me.him188.ani.client.models.AniQrLoginStatus
import me.him188.ani.client.models.AniReportWatchTogetherStateRequest

/**
 * Pending QR-code login requests; each lives [ttlMillis] and is answered once.
 */
class QrLoginStore(private val store: AniApiStore, private val ttlMillis: Long = 120_000, private val clock: () -> Long = System::currentTimeMillis) {
    private class Request(val id: String, val pollSecret: String, val deviceName: String?, val expiresAt: Long) {
        var status = AniQrLoginStatus.PENDING
        var scannedBy: StubUser? = null
        var login: me.him188.ani.client.models.AniUserAuthRoutingLoginResponse? = null
    }

    private val requests = mutableMapOf<String, Request>()

    @Synchronized
    fun create(deviceName: String?): AniQrLoginCreateResponse {
        val request = Request(UUID.randomUUID().toString(), UUID.randomUUID().toString(), deviceName, clock() + ttlMillis)
        requests[request.id] = request
        return AniQrLoginCreateResponse(request.id, request.pollSecret, "ani-qr-login:${request.id}", request.expiresAt, ttlMillis / 1000)
    }

    private fun pending(requestId: String): Request {
        val request = requests[requestId]?.takeIf { it.expiresAt > clock() } ?: throw StubHttpError(HttpStatusCode.Gone, "Expired")
        if (request.status != AniQrLoginStatus.PENDING && request.status != AniQrLoginStatus.SCANNED) {
            throw StubHttpError(HttpStatusCode.Conflict, "Already handled")
        }
        return request
    }

    @Synchronized
    fun scan(user: StubUser, requestId: String): AniQrLoginSessionInfo {
        val request = pending(requestId)
        request.status = AniQrLoginStatus.SCANNED
        request.scannedBy = user
        return AniQrLoginSessionInfo(request.expiresAt, request.deviceName)
    }

    /**
     * Approving logs the waiting device in as [user].
     */
    @Synchronized
    fun confirm(user: StubUser, requestId: String, approve: Boolean): Boolean {
        val request = pending(requestId)
        if (request.scannedBy?.id != user.id) throw StubHttpError(HttpStatusCode.Conflict, "Scanned by another user")
        request.status = if (approve) AniQrLoginStatus.APPROVED else AniQrLoginStatus.REJECTED
        if (approve) {
            request.login = store.authentication(user).let {
                me.him188.ani.client.models.AniUserAuthRoutingLoginResponse(it.userId, it.tokens, it.user)
            }
        }
        return true
    }

    @Synchronized
    fun poll(requestId: String, pollSecret: String): AniQrLoginPollResponse {
        val request = requests[requestId]?.takeIf { it.pollSecret == pollSecret } ?: throw StubHttpError(HttpStatusCode.NotFound)
        if (request.status in setOf(AniQrLoginStatus.PENDING, AniQrLoginStatus.SCANNED) && request.expiresAt <= clock()) {
            throw StubHttpError(HttpStatusCode.Gone, "Expired")
        }
        return AniQrLoginPollResponse(request.status, request.scannedBy?.nickname, request.login)
    }
}

fun Route.accountRoutes(store: AniApiStore, qrLogin: QrLoginStore) {
    fun ApplicationCall.user(): StubUser =
        request.headers["Authorization"]?.let { store.userByAccessToken(it.removePrefix("Bearer ")) }
            ?: throw StubHttpError(HttpStatusCode.Unauthorized)

    fun ApplicationCall.param(name: String): String = parameters[name] ?: throw StubHttpError(HttpStatusCode.BadRequest)

    put("/v2/users/me/avatar") {
        val user = call.user()
        val bytes = call.receive<ByteArray>()
        if (bytes.isEmpty()) throw StubHttpError(HttpStatusCode.BadRequest, "Empty image")
        val host = call.request.headers["Host"] ?: "localhost"
        synchronized(store) {
            user.avatar = bytes
            user.avatarUrl = "http://$host/v2/users/${user.id}/avatar?v=${UUID.randomUUID()}"
        }
        call.respond(HttpStatusCode.OK, emptyMap<String, String>())
    }
    get("/v2/users/{userId}/avatar") {
        val bytes = store.userById(call.param("userId"))?.avatar ?: throw StubHttpError(HttpStatusCode.NotFound)
        call.respondBytes(bytes, ContentType.Image.Any)
    }
    delete("/v2/users/auth/email") {
        val user = call.user()
        synchronized(store) {
            if (user.email == null) throw StubHttpError(HttpStatusCode.BadRequest, "No email bound")
            user.email = null
        }
        call.respond(store.authentication(user))
    }
    delete("/v2/users/oauth/{provider}/bind") {
        val user = call.user()
        val provider = call.param("provider")
        synchronized(store) {
            if (!user.externalAccounts.removeAll { it.provider == provider }) throw StubHttpError(HttpStatusCode.NotFound, "Not bound")
        }
        call.respond(store.authentication(user))
    }

    post("/v2/users/auth/qr-login") {
        call.respond(qrLogin.create(call.receiveNullable<AniCreateQrLoginRequest>()?.deviceName))
    }
    post("/v2/users/auth/qr-login/poll") {
        val request = call.receive<AniPollQrLoginRequest>()
        call.respond(qrLogin.poll(request.requestId, request.pollSecret))
    }
    post("/v2/users/auth/qr-login/{requestId}/scan") {
        call.respond(qrLogin.scan(call.user(), call.param("requestId")))
    }
    post("/v2/users/auth/qr-login/{requestId}/confirm") {
        val user = call.user()
        call.respond(qrLogin.confirm(user, call.param("requestId"), call.receive<AniConfirmQrLoginRequest>().approve))
    }

    post("/v2/watch-together/rooms/{roomId}/leave") {
        store.leaveRoom(call.user(), call.param("roomId"), call.receive<AniLeaveWatchTogetherRoomRequest>().sessionNonce)
        call.respond(HttpStatusCode.OK, emptyMap<String, String>())
    }
    post("/v2/watch-together/rooms/{roomId}/report") {
        val user = call.user()
        val request = call.receive<AniReportWatchTogetherStateRequest>()
        call.respond(
            store.reportState(user, call.param("roomId"), request.sessionNonce, request.memberState, request.following, request.knownVersion),
        )
    }
}
