/*
 * Stand-in for the servers the app talks to and that can't be had here: one local HTTP program whose
 * route groups each replace one server. Started by the command in stubs/README.md; the port comes from
 * the `stub.port` system property or the `STUB_PORT` environment variable.
 */
package stubserver

import io.ktor.http.HttpStatusCode
import io.ktor.serialization.kotlinx.json.json
import io.ktor.server.application.ApplicationCallPipeline
import io.ktor.server.application.install
import io.ktor.server.cio.CIO
import io.ktor.server.engine.EmbeddedServer
import io.ktor.server.engine.embeddedServer
import io.ktor.server.plugins.contentnegotiation.ContentNegotiation
import io.ktor.server.response.respond
import io.ktor.server.routing.routing
import kotlinx.serialization.json.Json

/**
 * Answers the request with [status]; thrown by route handlers.
 */
class StubHttpError(val status: HttpStatusCode, message: String = status.description) : Exception(message)

fun main() {
    val port = (System.getProperty("stub.port") ?: System.getenv("STUB_PORT") ?: "8090").toInt()
    startStubServer(port, wait = true)
}

/**
 * Starts the stub on [port] of this machine (0 picks a free one).
 */
fun startStubServer(
    port: Int,
    wait: Boolean = false,
    aniApi: AniApiStore = AniApiStore(AniApiSeed.load()),
): EmbeddedServer<*, *> = embeddedServer(CIO, port = port, host = "localhost") {
    install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) }
    intercept(ApplicationCallPipeline.Plugins) {
        try {
            proceed()
        } catch (e: StubHttpError) {
            context.respond(e.status, e.message.orEmpty())
        }
    }
    routing {
        aniApiRoutes(aniApi)
        notificationRoutes(aniApi)
    }
}.start(wait)
