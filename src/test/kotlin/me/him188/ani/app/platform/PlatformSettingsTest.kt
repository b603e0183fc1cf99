package me.him188.ani.app.platform

import java.io.File
import java.net.ServerSocket
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs
import kotlin.test.assertTrue
import kotlin.time.Duration
import kotlin.time.Duration.Companion.days
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.Encoder
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.Job
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import me.him188.ani.app.data.models.preference.ProxySettings
import me.him188.ani.app.data.repository.media.SelectorMediaSourceEpisodeCacheRepository
import me.him188.ani.app.data.repository.user.Settings
import me.him188.ani.app.data.repository.user.SettingsRepository
import me.him188.ani.app.domain.foundation.DefaultHttpClientProvider
import me.him188.ani.app.domain.foundation.ServerListFeatureConfig
import me.him188.ani.app.domain.foundation.serverListFeature
import me.him188.ani.app.domain.foundation.withValue
import me.him188.ani.app.domain.mediasource.manager.mediaSourceModule
import me.him188.ani.app.domain.mediasource.web.WebSearchEpisodeInfo
import me.him188.ani.app.domain.mediasource.web.WebSearchSubjectInfo
import me.him188.ani.app.domain.settings.ServiceConnectionTester.Result
import me.him188.ani.app.domain.settings.ServiceConnectionTesters
import me.him188.ani.app.domain.torrent.AbstractTorrentEngine
import me.him188.ani.app.torrent.stub.StubTorrentDownloader
import me.him188.ani.datasources.api.EpisodeSort
import me.him188.ani.datasources.mikan.SubjectIdFilterFlow
import org.junit.jupiter.api.io.TempDir
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import stubserver.startStubServer

/**
 * Tests settings-driven platform wiring: the torrent engine, the TTL of the web search episode
 * cache, settings writes cancelled midway, the service connection tester and Mikan's subject
 * filter. Most tests build a Koin application over the temp folder from the settings repository,
 * the media source module and otherModules(), and close it when done.
 */
class PlatformSettingsTest {
    @TempDir
    lateinit var tmp: File

    private fun koin() = koinApplication {
        modules(module { single { SettingsRepository(tmp) } }, mediaSourceModule(tmp.toPath()), otherModules())
    }

    @Test
    fun `the torrent engine starts a downloader with each share ratio limit and closes them with the engine`() = runBlocking {
        val app = koin()
        val settings = app.koin.get<SettingsRepository>()
        val engine = app.koin.get<AbstractTorrentEngine>()
        // The first downloader uses the default share ratio limit of 1.0.
        val first = withTimeout(5000) { engine.downloader.first() as StubTorrentDownloader }
        settings.anitorrentConfig.update { copy(shareRatioLimit = 2.5f) }
        // Changing the setting makes the engine emit a new downloader. The identity check skips
        // the old one.
        val second = withTimeout(5000) { engine.downloader.first { it !== first } as StubTorrentDownloader }
        assertEquals(listOf(1.0f, 2.5f), listOf(first.config.shareRatioLimit, second.config.shareRatioLimit))
        app.close()
        // Closing the app ends the engine's scope, and the test waits for that job to complete
        // before checking the downloaders.
        withTimeout(5000) { engine.scope.coroutineContext.job.join() }
        assertTrue(first.isClosed && second.isClosed)
    }

    @Test
    fun `web search episode lists are kept no longer than the TTL setting`() = runBlocking {
        val app = koin()
        val settings = app.koin.get<SettingsRepository>()
        val cache = app.koin.get<SelectorMediaSourceEpisodeCacheRepository>()
        // Sets the TTL setting, adds an entry with a one-day TTL, and returns how many entries can
        // still be read.
        suspend fun addAndCount(ttlSetting: Duration): Int {
            settings.mediaSelectorSettings.update { copy(webSearchCacheTtl = ttlSetting) }
            val episodes = listOf(WebSearchEpisodeInfo(null, "01", EpisodeSort(1), "http://localhost/1"))
            cache.addCache(1, "s", "k", WebSearchSubjectInfo("1", "k", "http://localhost/s"), episodes, 1.days)
            return cache.getCache(1, "s", "k").size
        }
        // A zero setting keeps nothing, even though the entry asked for one day, while a one-day
        // setting keeps it. The setting caps the TTL.
        assertEquals(listOf(0, 1), listOf(addAndCount(Duration.ZERO), addAndCount(1.days)))
        app.close()
    }

    @Test
    fun `a settings write whose caller is cancelled midway leaves the settings as the file holds them`() = runBlocking {
        lateinit var caller: Job
        // The caller is cancelled while its value is being written, as when the page that started it goes away.
        val cancelling = object : KSerializer<Int> by Int.serializer() {
            // Cancels the caller only after the value has been encoded.
            override fun serialize(encoder: Encoder, value: Int) = Int.serializer().serialize(encoder, value).also { caller.cancel() }
        }
        val file = File(tmp, "n.json")
        val settings = Settings(file, cancelling, 0)
        // The update to 1 is cancelled while it is being written.
        caller = launch { settings.update { 1 } }
        caller.join()
        settings.update { this + 1 }
        // Both show 2, so the interrupted 1 counted in the file and in memory, and the next update
        // started from it. The file holds the plain number.
        assertEquals(listOf("2", 2), listOf(file.readText(), settings.flow.first()))
    }

    @Test
    fun `connection tester reaches the stub server and fails on a closed port`(): Unit = runBlocking {
        val server = startStubServer(0)
        val stub = "http://localhost:${server.engine.resolvedConnectors().first().port}/"
        // Binding to port 0 and closing the socket yields a port nothing listens on.
        val closed = "http://localhost:${ServerSocket(0).use { it.localPort }}/"
        // The client carries a server list with the stub first and the closed port second.
        val client = DefaultHttpClientProvider(flowOf(ProxySettings()))
            .get(setOf(serverListFeature.withValue(ServerListFeatureConfig(listOf(stub, closed)))))
        val tester = ServiceConnectionTesters.createDefault(client)
        tester.testAll()
        server.stop(0, 0)
        // Results are keyed by server URL and are checked after testAll returns.
        assertIs<Result.Success>(tester.results.value[stub])
        assertIs<Result.Failed>(tester.results.value[closed])
    }

    @Test
    fun `Mikan subject filter keeps the pairs of the subject`() = runBlocking {
        // Each pair is a media id and a subject id. The filter keeps those for subject 100, in
        // their original order.
        val pairs = flowOf("m1" to "100", "m2" to "200", "m3" to "100")
        assertEquals(listOf("m1" to "100", "m3" to "100"), SubjectIdFilterFlow(pairs, "100").toList())
    }
}
