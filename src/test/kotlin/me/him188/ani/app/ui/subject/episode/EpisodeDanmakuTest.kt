/*
 * Serves only the stub danmaku site from a CIO server on a free port, and points both the client
 * module and the view model's danmakuServer at it. The test waits for the danmaku presenter to
 * leave Matching, then checks the match and the three loaded danmaku. It sends one danmaku, then
 * rematches and expects a new presenter to load the sent one back from the provider.
 */
package me.him188.ani.app.ui.subject.episode

import io.ktor.server.cio.CIO
import io.ktor.server.engine.embeddedServer
import io.ktor.server.routing.routing
import java.nio.file.Path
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
import me.him188.ani.app.domain.danmaku.DanmakuMatch
import me.him188.ani.app.domain.media.cache.mediaCacheModule
import me.him188.ani.app.domain.mediasource.manager.mediaSourceModule
import me.him188.ani.app.domain.player.analytics.PlayFlowDebugLog
import me.him188.ani.app.domain.session.clientModule
import me.him188.ani.app.ui.episode.danmaku.MatchingDanmakuPresenter.State
import me.him188.ani.stubs.server.DanmakuSite
import me.him188.ani.stubs.server.danmakuSite
import org.junit.jupiter.api.io.TempDir
import org.koin.dsl.koinApplication
import org.koin.dsl.module

/** The episode page's danmaku, matched on the stub's danmaku provider; a sent danmaku goes to the provider. */
class EpisodeDanmakuTest {
    @TempDir
    lateinit var dataFolder: Path

    private val server = embeddedServer(CIO, port = 0, host = "127.0.0.1") {
        routing { danmakuSite(DanmakuSite.load(Path.of("stubs/server/data/danmaku.json"))) }
    }.start()
    /**
     * The base has no path suffix; the danmaku site's routes sit at the root.
     */
    private val base = runBlocking { server.engine.resolvedConnectors().first().let { "http://${it.host}:${it.port}" } }

    @AfterTest
    fun stop() = server.stop(0, 0)

    @Test
    fun `the episode's danmaku are matched and a sent danmaku is listed and kept by the provider`() = runBlocking {
        val koin = koinApplication {
            modules(
                module { single { SettingsRepository(dataFolder.toFile()) } }, mediaSourceModule(dataFolder),
                clientModule(dataFolder.toFile(), base), subjectModule(dataFolder.toFile()), mediaCacheModule(dataFolder.toFile()),
            )
        }.koin
        val vm = EpisodeViewModel(EpisodeRoute(1001, 100102, "示例之空", "2"), koin, PlayFlowDebugLog(), danmakuServer = base)
        withTimeout(10.seconds) {
            // The presenter flow emits null until a presenter exists.
            val presenter = vm.danmakuPresenter.first { it != null }!!
            // The first state other than Matching must be Matched, with the site id, the subject
            // and episode titles, and a count of 3.
            assertEquals(State.Matched(DanmakuMatch("sky-02", "示例之空", "失落的钟声", 3)), presenter.state.first { it != State.Matching })
            assertEquals(listOf("第二话来了", "钟声响起来了", "这段配乐好听"), presenter.danmaku.value.map { it.text })

            // The surrounding spaces are trimmed: the listed text is "好耶".
            vm.sendDanmaku(" 好耶 ")
            // Four entries means the three loaded danmaku plus the sent one, with the sent one
            // last.
            assertEquals("好耶", presenter.danmaku.first { it.size == 4 }.last().text)

            vm.rematchDanmaku()
            // The identity check makes sure the rematch produced a new presenter rather than the
            // old one emitted again.
            val rematched = vm.danmakuPresenter.first { it != null && it !== presenter }!!
            // A count of 4 after rematching means the provider kept the sent danmaku.
            assertEquals(4, (rematched.state.first { it is State.Matched } as State.Matched).match.count)
            assertEquals("好耶", rematched.danmaku.value.last().text)
        }
        vm.backgroundScope.cancel()
        // Besides cancelling the scope, the danmaku loader is closed separately.
        vm.episodeDanmakuLoader.close()
    }
}
