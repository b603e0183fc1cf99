package me.him188.ani.app.data.models

import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.http.HttpStatusCode
import java.io.IOException
import java.nio.channels.UnresolvedAddressException
import kotlin.coroutines.cancellation.CancellationException

/**
 * Why a request to a server did not get through.
 */
sealed interface ApiFailure {
    /** The server could not be reached (no route, refused, timed out, unknown host). */
    data object NetworkError : ApiFailure

    /** The server answered with a 5xx status. */
    data object ServiceUnavailable : ApiFailure

    /** The server answered 401 or 403. */
    data object Unauthorized : ApiFailure
}

/**
 * The outcome of [runApiRequest]: a value or an [ApiFailure].
 */
sealed class ApiResponse<out T> {
    class Success<out T>(val value: T) : ApiResponse<T>()
    class Failure(val failure: ApiFailure) : ApiResponse<Nothing>()

    inline fun <R> fold(onSuccess: (T) -> R, onFailure: (ApiFailure) -> R): R = when (this) {
        is Success -> onSuccess(value)
        is Failure -> onFailure(failure)
    }
}

/**
 * Runs [block] and turns the failures that say something about the server into [ApiFailure]s.
 * Other exceptions (e.g. a 404 answer) and cancellation are thrown on.
 */
suspend inline fun <T> runApiRequest(block: () -> T): ApiResponse<T> {
    return try {
        ApiResponse.Success(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: ClientRequestException) {
        val status = e.response.status
        if (status != HttpStatusCode.Unauthorized && status != HttpStatusCode.Forbidden) throw e
        ApiResponse.Failure(ApiFailure.Unauthorized)
    } catch (e: ServerResponseException) {
        ApiResponse.Failure(ApiFailure.ServiceUnavailable)
    } catch (e: IOException) {
        ApiResponse.Failure(ApiFailure.NetworkError)
    } catch (e: UnresolvedAddressException) {
        ApiResponse.Failure(ApiFailure.NetworkError)
    }
}
