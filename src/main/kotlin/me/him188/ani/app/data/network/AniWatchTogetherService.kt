/*
 * Calls the watch-together API on the IO dispatcher and turns failures into repository exceptions.
 * join maps refusals to WatchTogetherJoinFailure values carried by WatchTogetherJoinException.
 * leave and report pass every exception through RepositoryException.wrapOrThrowCancellation, which
 * rethrows cancellation. A report is always sent with following set to true, along with the
 * caller's known room version.
 */
package me.him188.ani.app.data.network

import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpStatusCode
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.him188.ani.app.data.repository.RepositoryException
import me.him188.ani.client.apis.WatchTogetherAniApi
import me.him188.ani.client.models.AniJoinWatchTogetherRoomRequest
import me.him188.ani.client.models.AniLeaveWatchTogetherRoomRequest
import me.him188.ani.client.models.AniReportWatchTogetherStateRequest
import me.him188.ani.client.models.AniWatchTogetherJoinResponse
import me.him188.ani.client.models.AniWatchTogetherMemberState
import me.him188.ani.client.models.AniWatchTogetherReportResponse
import me.him188.ani.utils.coroutines.IO_
import me.him188.ani.utils.ktor.ApiInvoker

/**
 * Why the server refused to let the user into a watch-together room.
 */
enum class WatchTogetherJoinFailure {
    /**
     * These are matched by name against the trimmed body of a 4xx answer, so renaming a constant
     * changes which reasons are recognised.
     */
    WRONG_PASSWORD, ROOM_FULL, ROOM_CLOSED, INVALID_NAME, INVALID_PASSWORD, RATE_LIMITED, TEMPORARY,
}

/**
 * The message is the failure's name, e.g. "ROOM_FULL".
 */
class WatchTogetherJoinException(val failure: WatchTogetherJoinFailure, cause: Throwable) :
    RepositoryException(failure.name, cause)

/**
 * Watch-together rooms: join, leave and report this member's playback state.
 */
class AniWatchTogetherService(
    private val api: ApiInvoker<WatchTogetherAniApi>,
    private val ioDispatcher: CoroutineContext = Dispatchers.IO_,
) {
    /**
     * Joins (or creates) the room [roomName]. A refusal is thrown as [WatchTogetherJoinException]: the server
     * names the reason in the body of a 4xx answer; a 429, a 5xx or a network failure is [WatchTogetherJoinFailure.TEMPORARY]
     * or [WatchTogetherJoinFailure.RATE_LIMITED].
     */
    suspend fun join(roomName: String, password: String): AniWatchTogetherJoinResponse = withContext(ioDispatcher) {
        try {
            api { joinWatchTogetherRoom(AniJoinWatchTogetherRoomRequest(roomName, password)).body() }
        } catch (e: ClientRequestException) {
            val failure = if (e.response.status == HttpStatusCode.TooManyRequests) {
                WatchTogetherJoinFailure.RATE_LIMITED
            } else {
                // The body is read only for 4xx answers other than 429; e.g. a body of "
                // ROOM_FULL\n" trims to ROOM_FULL. A body that names no constant is thrown as a
                // plain RepositoryException, not as a join failure.
                val reason = e.response.bodyAsText().trim()
                WatchTogetherJoinFailure.entries.find { it.name == reason } ?: throw RepositoryException.wrapOrThrowCancellation(e)
            }
            // This is thrown from inside a catch clause, so the later catch (e: Exception) does
            // not wrap it again.
            throw WatchTogetherJoinException(failure, e)
        } catch (e: ServerResponseException) {
            // A 5xx answer, like an IOException below, counts as TEMPORARY. These clauses must
            // stay before catch (e: Exception), or they would become plain RepositoryExceptions.
            throw WatchTogetherJoinException(WatchTogetherJoinFailure.TEMPORARY, e)
        } catch (e: IOException) {
            throw WatchTogetherJoinException(WatchTogetherJoinFailure.TEMPORARY, e)
        } catch (e: Exception) {
            // Anything else, including cancellation, goes through wrapOrThrowCancellation, which
            // rethrows a CancellationException unchanged.
            throw RepositoryException.wrapOrThrowCancellation(e)
        }
    }

    /**
     * Any failure becomes a RepositoryException; a 429 answer becomes
     * RepositoryRateLimitedException.
     */
    suspend fun leave(roomId: String, sessionNonce: String): Unit = withContext(ioDispatcher) {
        try {
            api { leaveWatchTogetherRoom(roomId, AniLeaveWatchTogetherRoomRequest(sessionNonce)) }
        } catch (e: Exception) {
            throw RepositoryException.wrapOrThrowCancellation(e)
        }
    }

    /**
     * Reports this member's [state]; the answer carries the room's snapshot when [knownVersion] is behind.
     */
    suspend fun report(
        roomId: String,
        sessionNonce: String,
        state: AniWatchTogetherMemberState,
        knownVersion: Long?,
    ): AniWatchTogetherReportResponse = withContext(ioDispatcher) {
        try {
            api {
                // following is fixed to true; knownVersion is passed through as given, null
                // included.
                reportWatchTogetherState(
                    roomId,
                    AniReportWatchTogetherStateRequest(sessionNonce, state, following = true, knownVersion = knownVersion),
                ).body()
            }
        } catch (e: Exception) {
            throw RepositoryException.wrapOrThrowCancellation(e)
        }
    }
}
