// Stand-in for the servers the app talks to that can't be had here: one local program, each group
// of routes in its own file. Started by the README command; the app finds it through its settings.
package stubserver

import io.ktor.server.application.Application
import io.ktor.server.cio.CIO
import io.ktor.server.engine.embeddedServer
import io.ktor.server.routing.routing

/** A setting: the system property [property], else the environment variable [env]. */
fun setting(property: String, env: String): String? = System.getProperty(property) ?: System.getenv(env)

/** Port: `stub.port` / `STUB_PORT` (default 8090); listens on this machine only. */
fun main() {
    val port = setting("stub.port", "STUB_PORT")?.toInt() ?: 8090
    embeddedServer(CIO, port = port, host = "127.0.0.1") { stubModule() }.start(wait = true)
}

fun Application.stubModule() {
    routing {
        updateRoutes(UpdateStore.fromSettings())
        gitHubRoutes(GitHubStore.fromSettings())
    }
}
