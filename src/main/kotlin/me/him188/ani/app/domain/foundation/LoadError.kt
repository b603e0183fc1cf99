package me.him188.ani.app.domain.foundation

import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.http.HttpStatusCode
import java.io.IOException

/**
 * Why something could not be loaded, as the user is told.
 */
sealed interface LoadError {
    data object NoResults : LoadError
    data object RequiresLogin : LoadError
    data object NetworkError : LoadError
    data object ServiceUnavailable : LoadError
    data object RateLimited : LoadError

    /** The server refused the request itself. */
    data class RequestError(val cause: Throwable) : LoadError
    data class UnknownError(val cause: Throwable) : LoadError

    companion object {
        /**
         * Classifies [e] by the first HTTP or I/O failure in its cause chain.
         */
        fun fromException(e: Throwable): LoadError {
            for (cause in generateSequence(e) { it.cause }) {
                when (cause) {
                    is ClientRequestException -> return when (cause.response.status) {
                        HttpStatusCode.Unauthorized, HttpStatusCode.Forbidden -> RequiresLogin
                        HttpStatusCode.TooManyRequests -> RateLimited
                        else -> RequestError(e)
                    }

                    is ServerResponseException -> return ServiceUnavailable
                    is IOException -> return NetworkError
                }
            }
            return UnknownError(e)
        }
    }
}
