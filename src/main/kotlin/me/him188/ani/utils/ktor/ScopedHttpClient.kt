package me.him188.ani.utils.ktor

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.HttpTimeout

/**
 * Lends [HttpClient]s, each configured by [configure] and with [HttpTimeout] installed. A returned
 * client is lent again before a new one is created.
 */
class ScopedHttpClient(
    private val configure: HttpClientConfig<*>.() -> Unit = {},
) {
    class Ticket internal constructor(val client: HttpClient)

    private val idle = ArrayDeque<HttpClient>()

    /**
     * The caller must hand the ticket back with [returnClient], also when its request fails.
     */
    fun borrow(): Ticket {
        val client = synchronized(idle) { idle.removeFirstOrNull() } ?: HttpClient(CIO) {
            install(HttpTimeout)
            configure()
        }
        return Ticket(client)
    }

    fun returnClient(ticket: Ticket) {
        synchronized(idle) { idle.addLast(ticket.client) }
    }
}
