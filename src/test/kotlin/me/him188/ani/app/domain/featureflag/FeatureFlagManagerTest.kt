/*
 * Runs a FeatureFlagManager against a local HTTP server that answers each flag request with a
 * rising counter, so the n seen in a flag shows how many requests have succeeded. The test drives
 * the identity through the session and userId state flows, and it forces failures through the
 * server's failNext count. A file-backed DataStore keeps the snapshot, and a second manager reads
 * a copy of that file while every request fails, so any value it shows must come from disk.
 */
package me.him188.ani.app.domain.featureflag

import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import io.ktor.client.HttpClient
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.serialization.kotlinx.json.json
import io.ktor.server.cio.CIO
import io.ktor.server.engine.embeddedServer
import io.ktor.server.response.respondText
import io.ktor.server.routing.get
import io.ktor.server.routing.routing
import java.io.File
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive
import me.him188.ani.app.data.network.AniFeatureFlagService
import me.him188.ani.app.data.network.FeatureFlagsAniApi
import me.him188.ani.app.domain.session.SessionState
import me.him188.ani.app.domain.session.SessionStateProvider
import me.him188.ani.utils.ktor.ApiInvoker
import org.junit.jupiter.api.io.TempDir
import io.ktor.client.engine.cio.CIO as ClientCIO

/** The feature flags over HTTP: refreshed on each new identity with retries, and kept for the next start. */
class FeatureFlagManagerTest {
    @TempDir
    lateinit var dir: File

    /** Each answered request gives the next number, so a refresh shows in the config; [failNext] requests fail first. */
    @Volatile private var answered = 0
    /**
     * Set by the test and counted down by the server handler; each failing request uses up one.
     */
    @Volatile private var failNext = 0
    /**
     * Port 0 lets the system pick a free port; start() runs as the test instance is built, so each
     * instance gets its own server.
     */
    private val server = embeddedServer(CIO, port = 0, host = "127.0.0.1") {
        routing {
            get("/v2/feature-flags/{key}") {
                if (failNext > 0) {
                    failNext--
                    call.respondText("down", status = HttpStatusCode.ServiceUnavailable)
                } else {
                    // The counter is pre-incremented, so the first answered request carries n=1.
                    call.respondText("""{"n":${++answered}}""", ContentType.Application.Json)
                }
            }
        }
    }.start()
    /**
     * Port 0 was requested, so the resolved connector is the only place the actual bound port can
     * be read from.
     */
    private val origin = runBlocking { server.engine.resolvedConnectors().first().let { "http://${it.host}:${it.port}" } }
    /**
     * Starts logged out; the test sets Valid later to mimic a login.
     */
    private val session = MutableStateFlow<SessionState>(SessionState.NoToken)
    /**
     * Part of the identity handed to the manager; the test changes it to ask for a refresh.
     */
    private val userId = MutableStateFlow<String?>(null)

    /**
     * Stops the server with no grace period and no timeout.
     */
    @AfterTest
    fun stop() = server.stop(0, 0)

    /**
     * Each store writes its own file in the temporary directory, so the second start can read a
     * copy of the first.
     */
    private fun store(scope: CoroutineScope, file: String) =
        DataStoreFactory.create(FeatureFlagSnapshot.FileSerializer, scope = scope) { File(dir, file) }

    /**
     * expectSuccess makes the 503 answers throw, so they count as failed attempts; the two 20 ms
     * retry delays give three attempts in all, as the test expects.
     */
    private fun manager(scope: CoroutineScope, store: DataStore<FeatureFlagSnapshot>) = FeatureFlagManager(
        store,
        AniFeatureFlagService(ApiInvoker(HttpClient(ClientCIO) { expectSuccess = true; install(ContentNegotiation) { json() } }) { FeatureFlagsAniApi(origin, it) }),
        object : SessionStateProvider { override val stateFlow = session },
        userId, scope, retryDelays = listOf(20.milliseconds, 20.milliseconds),
    )

    /**
     * Reads n from the PLAY_FLOW_ANALYTICS config; it is null when the config has no n.
     */
    private fun FeatureFlagManager.n(): Int? = config(FeatureFlag.PLAY_FLOW_ANALYTICS).json["n"]?.jsonPrimitive?.int

    /**
     * Polls every 10 ms for up to 10 s, so a wrong value shows up as a timeout and not as an
     * assertion failure.
     */
    private suspend fun FeatureFlagManager.await(n: Int) = withTimeout(10.seconds) { while (n() != n) delay(10) }

    /**
     * Waits until the stored snapshot, and not only the in-memory config, holds n.
     */
    private suspend fun DataStore<FeatureFlagSnapshot>.awaitSaved(n: Int) = withTimeout(10.seconds) {
        data.first { it.flags[FeatureFlag.PLAY_FLOW_ANALYTICS.key]?.get("n")?.jsonPrimitive?.int == n }
    }

    @Test
    fun `flags follow the identity, are retried, and stay known offline`() = runBlocking {
        // The SupervisorJob keeps one failed child from cancelling the others; the test cancels
        // this scope by hand further down.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        val saved = store(scope, "flags.json")
        val flags = manager(scope, saved).apply { start() }
        flags.await(1) // logged out

        failNext = 2 // two failed attempts, then the third one answers
        userId.value = "u1"
        session.value = SessionState.Valid
        // After two 503 answers the third request is answered with n=2, because answered was 1.
        flags.await(2)
        saved.awaitSaved(2) // the identity changes only once the refresh is written

        failNext = 5 // every attempt fails: three attempts, then it gives up
        userId.value = "u2"
        delay(500)
        // Trace: the three attempts use 3 of the 5 failures and leave 2, and n stays at 2, the
        // last success.
        assertEquals(listOf(2, 2), listOf(failNext, flags.n()))

        // Cancelling the first scope stops the first manager and its store before the file is
        // copied.
        scope.coroutineContext[kotlinx.coroutines.Job]!!.cancelAndJoin()
        failNext = 100 // the next start, with the server down, begins with the saved flags
        // The copy gives the second store a file of its own, holding the snapshot with n=2.
        File(dir, "flags.json").copyTo(File(dir, "saved.json"))
        val offline = CoroutineScope(SupervisorJob() + Dispatchers.IO).let { manager(it, store(it, "saved.json")) }.apply { start() }
        // The server fails every request now, so n=2 can only come from the saved snapshot.
        offline.await(2)
    }
}
