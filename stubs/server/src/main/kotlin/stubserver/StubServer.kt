/*
 * Stand-in for the app's own server (can't be had here): its route groups in one Ktor application, which the
 * stub program me.him188.ani.stubs.server.StubServerKt installs (command in stubs/README.md) and the tests start alone.
 */
package stubserver

import io.ktor.http.HttpStatusCode
import io.ktor.serialization.kotlinx.json.json
import io.ktor.server.application.Application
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

/**
 * Starts the app's server alone on [port] of this machine (0 picks a free one); the stub program
 * (me.him188.ani.stubs.server.StubServerKt) installs it beside the other sites.
 */
fun startStubServer(
    port: Int,
    aniApi: AniApiStore = AniApiStore(AniApiSeed.load()),
    qrLogin: QrLoginStore = QrLoginStore(aniApi),
): EmbeddedServer<*, *> = embeddedServer(CIO, port = port, host = "localhost") {
    aniApiModule(aniApi, qrLogin)
}.start()

/**
 * The app's server: JSON bodies, [StubHttpError] answered with its status, and its route groups.
 */
fun Application.aniApiModule(
    aniApi: AniApiStore,
    qrLogin: QrLoginStore = QrLoginStore(aniApi),
    featureFlags: FeatureFlagSeed = FeatureFlagSeed.load(),
    subjectSearch: SubjectSearchSeed = SubjectSearchSeed.load(),
) {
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
        subjectRoutes(aniApi)
        notificationRoutes(aniApi)
        accountRoutes(aniApi, qrLogin)
        subjectSearchRoutes(aniApi, subjectSearch)
        featureFlagRoutes(aniApi, featureFlags)
    }
}
