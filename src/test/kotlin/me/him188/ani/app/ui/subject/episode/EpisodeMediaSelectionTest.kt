/*
 * Serves the stub JSON media site, writes the sample media-sources file with the server's base URL
 * into the data folder, and builds the app's Koin modules over that folder. The test waits for the
 * fetch session and checks the selector's web group and the list of media source results. It then
 * selects a media and expects the web source to become preferred. Finally it fast-forwards the
 * READY player and switches the selector view kind.
 */
package me.him188.ani.app.ui.subject.episode

import io.ktor.server.cio.CIO
import io.ktor.server.engine.embeddedServer
import io.ktor.server.routing.routing
import java.nio.file.Path
import kotlin.io.path.readText
import kotlin.io.path.writeText
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import me.him188.ani.app.data.repository.subject.subjectModule
import me.him188.ani.app.data.repository.user.SettingsRepository
import me.him188.ani.app.domain.media.cache.mediaCacheModule
import me.him188.ani.app.domain.mediasource.manager.mediaSourceModule
import me.him188.ani.app.domain.player.analytics.PlayFlowDebugLog
import me.him188.ani.app.domain.session.clientModule
import me.him188.ani.app.ui.mediafetch.ViewKind
import me.him188.ani.stubs.server.JsonMediaSite
import me.him188.ani.stubs.server.jsonMediaSite
import org.junit.jupiter.api.io.TempDir
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.openani.mediamp.PlayerState

/** The episode page's media selection and player controls over the sample JSON API source of the stub media site. */
class EpisodeMediaSelectionTest {
    @TempDir
    lateinit var dataFolder: Path

    private val server = embeddedServer(CIO, port = 0, host = "127.0.0.1") {
        routing { jsonMediaSite(JsonMediaSite.load(Path.of("stubs/server/data/json-media-site.json"))) }
    }.start()
    private val base = runBlocking { server.engine.resolvedConnectors().first().let { "http://${it.host}:${it.port}" } }

    @AfterTest
    fun stop() = server.stop(0, 0)

    @Test
    fun `the selector lists the web source's media, a pick makes the source preferred, fast-forward skips to the end at most`() = runBlocking {
        // The file is written before Koin is built, over the same folder that mediaSourceModule
        // gets.
        dataFolder.resolve("media-sources.json").writeText(
            Path.of("stubs/server/data/media-sources.sample.json").readText().replace("http://127.0.0.1:8090", base),
        )
        val dir = dataFolder.toFile()
        val koin = koinApplication {
            modules(module { single { SettingsRepository(dir) } }, mediaSourceModule(dataFolder), clientModule(dir, base), subjectModule(dir), mediaCacheModule(dir))
        }.koin
        val vm = EpisodeViewModel(EpisodeRoute(1001, 100102, "示例之空", "2"), koin, PlayFlowDebugLog())
        withTimeout(10.seconds) {
            // The session's flow is null until fetching and selection have started.
            vm.session.fetchSelectFlow.first { it != null }
            val state = vm.mediaSelectorState.first()
            // Each webSources entry is a collection of groups. The first entry holding exactly one
            // group with media is taken, and single unwraps that group.
            val group = state.webSources.first { it.singleOrNull()?.media?.isNotEmpty() == true }.single()
            assertEquals("stub site", group.name)
            // Both the local cache and the stub JSON site are listed, in that order.
            assertEquals(listOf("local-cache", "stub-json-site"), vm.mediaSourceResultListPresentation.first().results.map { it.mediaSourceId })

            val media = group.media.first().original
            state.select(media)
            // The pick must make stub-json-site the preferred web source for subject 1001.
            vm.getPreferredWebMediaSource(1001).first { it == "stub-json-site" }
            vm.playerState.first { it == PlayerState.READY }
            // From position 0 a 15,000 ms step lands at exactly 15,000.
            vm.fastForward(15_000)
            assertEquals(15_000, vm.currentPositionMillis.value)
            vm.fastForward() // past the end of the stub's 40-second video: the player has finished
            // The position stops at the 40,000 ms end instead of going past it, and the player
            // reports FINISHED.
            assertEquals(40_000L to PlayerState.FINISHED, vm.currentPositionMillis.value to vm.playerState.value)

            vm.setMediaSelectorViewKind(ViewKind.BT)
            // Waits until the view kind flow reflects the change.
            vm.mediaSelectorViewKind.first { it == ViewKind.BT }
        }
        vm.backgroundScope.cancel()
    }
}
