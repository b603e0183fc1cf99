package me.him188.ani.app.data.repository

import io.ktor.client.plugins.ClientRequestException
import io.ktor.http.HttpStatusCode
import kotlin.coroutines.cancellation.CancellationException

/**
 * A failure of a repository or service call, carrying the exception that caused it.
 */
open class RepositoryException(
    message: String? = null,
    cause: Throwable? = null,
) : Exception(message, cause) {
    companion object {
        /**
         * Rethrows cancellation; otherwise returns [e] as a [RepositoryException] (itself when it
         * already is one), a 429 answer becoming [RepositoryRateLimitedException].
         */
        fun wrapOrThrowCancellation(e: Throwable): RepositoryException = when {
            e is CancellationException -> throw e
            e is RepositoryException -> e
            e is ClientRequestException && e.response.status == HttpStatusCode.TooManyRequests ->
                RepositoryRateLimitedException(e)

            else -> RepositoryException(e.message, e)
        }
    }
}

/** The server answered 429 Too Many Requests. */
class RepositoryRateLimitedException(cause: Throwable? = null) : RepositoryException("Rate limited", cause)
