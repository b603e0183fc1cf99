/*
 * Checks a list of servers one after another through a pooled, featured HTTP client and publishes
 * the outcome of each as it arrives. The default factory takes the server list from the client's
 * server-list feature.
 */
package me.him188.ani.app.domain.settings

import io.ktor.client.plugins.timeout
import io.ktor.client.request.get
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import me.him188.ani.app.domain.foundation.FeaturedHttpClient
import me.him188.ani.app.domain.foundation.serverListFeature

/**
 * Tests whether each of [servers] answers HTTP requests made with [client]; any HTTP response counts as
 * reachable. [results] holds the outcome per server.
 */
class ServiceConnectionTester(val servers: List<String>, private val client: FeaturedHttpClient) {
    /**
     * Testing until a server's request ends; Success carries the HTTP status, Failed the error
     * text.
     */
    sealed interface Result {
        data object Testing : Result
        data class Success(val status: Int) : Result
        data class Failed(val message: String) : Result
    }

    private val _results = MutableStateFlow<Map<String, Result>>(emptyMap())
    val results: StateFlow<Map<String, Result>> get() = _results

    suspend fun testAll() {
        // Every server shows Testing before the first request, and results from a previous run are
        // replaced.
        _results.value = servers.associateWith { Result.Testing }
        for (server in servers) {
            val result = try {
                // Borrowed per server and always returned in finally, even when the request
                // throws.
                val ticket = client.client.borrow()
                try {
                    // Each server gets at most 10 seconds for its request.
                    Result.Success(ticket.client.get(server) { timeout { requestTimeoutMillis = 10_000 } }.status.value)
                } finally {
                    client.client.returnClient(ticket)
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the test stops it instead of recording a failure.
                throw e
            } catch (e: Exception) {
                // Falls back to toString when the exception has no message.
                Result.Failed(e.message ?: e.toString())
            }
            // Updated per server, so observers see progress before the loop ends.
            _results.update { it + (server to result) }
        }
    }
}

/**
 * A client without the server-list feature yields an empty list, and testAll then only publishes
 * an empty map.
 */
object ServiceConnectionTesters {
    /** Tests the servers of the client's [serverListFeature]. */
    fun createDefault(client: FeaturedHttpClient): ServiceConnectionTester =
        ServiceConnectionTester(client[serverListFeature]?.servers.orEmpty(), client)
}
