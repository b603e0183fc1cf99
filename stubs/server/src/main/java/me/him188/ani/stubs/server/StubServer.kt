/*
 * The stub server: one program standing in for the servers the app talks to, on this machine only.
 * Each site adds its route group beside the others in main. Settings (system property or
 * environment variable): ani.stub.port / ANI_STUB_PORT (default 8090),
 * ani.stub.data / ANI_STUB_DATA (default stubs/server/data).
 */
package me.him188.ani.stubs.server

import io.ktor.server.cio.CIO
import io.ktor.server.engine.embeddedServer
import io.ktor.server.routing.routing
import java.nio.file.Path

private fun setting(property: String, env: String): String? = System.getProperty(property) ?: System.getenv(env)

fun main() {
    val port = setting("ani.stub.port", "ANI_STUB_PORT")?.toInt() ?: 8090
    val data = Path.of(setting("ani.stub.data", "ANI_STUB_DATA") ?: "stubs/server/data")
    val jsonSite = JsonMediaSite.load(data.resolve("json-media-site.json"))
    embeddedServer(CIO, port = port, host = "127.0.0.1") {
        routing {
            jsonMediaSite(jsonSite)
        }
    }.start(wait = true)
}
