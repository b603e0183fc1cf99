/*
 * Serves both the stub app API and the stub JSON media site from one CIO server on a free port, so
 * the app client and the media source reach the same port. startApp writes the sample
 * media-sources file, with its port rewritten, into dataDir before Koin is built. It then logs in
 * with the code captured in mails. Two tests go through EpisodeViewModel, one caching an episode
 * and one playing a finished cache. The third drives MediaCacheStore and MediaCacheDownloader
 * directly to check pause and resume. The view model tests cancel its background scope at the end.
 */
package me.him188.ani.app.ui.subject.episode

import io.ktor.server.cio.CIO
import io.ktor.server.engine.embeddedServer
import io.ktor.server.routing.routing
import java.io.File
import java.nio.file.Path
import java.util.concurrent.ConcurrentHashMap
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import me.him188.ani.app.data.repository.subject.subjectModule
import me.him188.ani.app.data.repository.user.SettingsRepository
import me.him188.ani.app.data.repository.user.UserRepository
import me.him188.ani.app.domain.media.cache.EpisodeCacheStatus
import me.him188.ani.app.domain.media.cache.MediaCacheDownloader
import me.him188.ani.app.domain.media.cache.MediaCacheEntry
import me.him188.ani.app.domain.media.cache.MediaCacheState
import me.him188.ani.app.domain.media.cache.MediaCacheStore
import me.him188.ani.app.domain.media.cache.mediaCacheModule
import me.him188.ani.app.domain.mediasource.manager.mediaSourceModule
import me.him188.ani.app.domain.player.analytics.PlayFlowDebugLog
import me.him188.ani.app.domain.session.clientModule
import me.him188.ani.stubs.server.JsonMediaSite
import me.him188.ani.stubs.server.jsonMediaSite
import org.junit.jupiter.api.io.TempDir
import me.him188.ani.datasources.api.source.MediaSourceKind
import org.koin.core.Koin
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import stubserver.AniApiSeed
import stubserver.AniApiStore
import stubserver.aniApiModule

/** Caching from the episode page, with the sample media source of the stub's JSON media site and the stub app server. */
class EpisodeCacheTest {
    @TempDir
    lateinit var dataDir: File

    /**
     * The stub store puts each code here for the address it was sent to; login reads it back.
     */
    private val mails = ConcurrentHashMap<String, String>()
    private val server = embeddedServer(CIO, port = 0, host = "127.0.0.1") {
        aniApiModule(AniApiStore(AniApiSeed.load(), { email, code -> mails[email] = code }))
        routing { jsonMediaSite(JsonMediaSite.load(Path.of("stubs/server/data/json-media-site.json"))) }
    }.start()
    /**
     * The free port picked by the OS, used for both the app base URL and the media source file.
     */
    private val port = runBlocking { server.engine.resolvedConnectors().first().port }

    @AfterTest
    fun stop() = server.stop(0, 0)

    /** The app's modules with the stub's sample media source, logged in. */
    private suspend fun startApp(): Koin {
        File(dataDir, "media-sources.json").writeText(
            File("stubs/server/data/media-sources.sample.json").readText().replace("127.0.0.1:8090", "127.0.0.1:$port"),
        )
        // koinApplication creates a local Koin that nothing global holds, so stop only has to stop
        // the server.
        val koin = koinApplication {
            modules(
                module { single { SettingsRepository(dataDir) } }, clientModule(dataDir, "http://127.0.0.1:$port"),
                subjectModule(dataDir), mediaSourceModule(dataDir.toPath()), mediaCacheModule(dataDir),
            )
        }.koin
        val users = koin.get<UserRepository>()
        users.loginByEmailOtp(users.sendEmailOtp("a@example.com"), mails.getValue("a@example.com"))
        return koin
    }

    @Test
    fun `caching the episode fetches its video into the cache store and the page shows it cached`() = runBlocking {
        val koin = startApp()
        // The route opens subject 1001, episode 100102, with episode sort "2".
        val vm = EpisodeViewModel(EpisodeRoute(1001, 100102, "示例之空", "2"), koin, PlayFlowDebugLog())
        withTimeout(20.seconds) {
            // Waiting first for a selected media and then for NotCached means the later Cached
            // status is a change caused by cacheEpisode.
            vm.selectedMedia.first { it != null }
            vm.episodeCacheStatusFlow.first { (100102 to EpisodeCacheStatus.NotCached) in it }
            vm.cacheEpisode()
            vm.episodeCacheStatusFlow.first { (100102 to EpisodeCacheStatus.Cached) in it }
        }
        val store = koin.get<MediaCacheStore>()
        // single requires exactly one cache entry after one cache request.
        val entry = store.entries.value.single()
        assertEquals(listOf(MediaCacheState.FINISHED, "2"), listOf(entry.state, entry.episodeSort))
        val files = store.dataDir(entry).listFiles()!!.sortedBy { it.name }
        // The files are the HLS playlist and its four segments, sorted by name.
        assertEquals(listOf("1-0.ts", "1-1.ts", "1-2.ts", "1-3.ts", "1.m3u8"), files.map { it.name })
        // The entry's downloadedBytes must equal the bytes actually on disk.
        assertEquals(files.sumOf { it.length() }, entry.downloadedBytes)
        vm.backgroundScope.cancel()
    }

    @Test
    fun `a finished cache of the episode is selected before the web source and plays its cached file`() = runBlocking {
        val koin = startApp()
        val store = koin.get<MediaCacheStore>()
        // A cache entry is added in the FINISHED state, with id "c", for the same episode as the
        // route.
        val entry = MediaCacheEntry("c", 1001, "示例之空", 100102, "2", "第2话", MediaCacheState.FINISHED)
        store.add(entry)
        // A minimal playlist pointing at one segment; the segment that follows is sixteen zero
        // bytes.
        val playlist = File(store.dataDir(entry), "1.m3u8").apply { writeText("#EXTM3U\n#EXTINF:10.0,\n1-0.ts\n") }
        File(store.dataDir(entry), "1-0.ts").writeBytes(ByteArray(16))

        val vm = EpisodeViewModel(EpisodeRoute(1001, 100102, "示例之空", "2"), koin, PlayFlowDebugLog())
        val video = withTimeout(20.seconds) { vm.video.first { it != null }!! }
        // The local cache must be selected over the web source.
        assertEquals(MediaSourceKind.LocalCache, vm.selectedMedia.value!!.kind)
        // The player URL is the file URI of the cached playlist.
        assertEquals(playlist.toURI().toString(), video.url)
        vm.backgroundScope.cancel()
    }

    @Test
    fun `a paused cache downloads no further segment until resumed`() = runBlocking {
        // This test builds the store directly under dataDir, with no Koin and no login.
        val store = MediaCacheStore(File(dataDir, "media-cache"))
        val entry = MediaCacheEntry("e", 1001, "示例之空", 100102, "2", "第2话")
        // start returns a job, which is joined at the end.
        val download = MediaCacheDownloader(store).start(entry, "http://127.0.0.1:$port/json-site/videos/3001-02/1.m3u8")
        // The pause comes right after start, before the first bytes arrive.
        store.pause("e")
        // Some bytes arrive while paused. The checks below show they are only the playlist.
        withTimeout(10.seconds) { store.entries.first { list -> list.single().downloadedBytes > 0 } }
        // A 300 ms grace period lets any stray segment download land before the directory is
        // listed.
        delay(300)
        // Only the playlist is on disk; no segment has been fetched.
        assertEquals(listOf("1.m3u8"), store.dataDir(entry).list()!!.toList())
        store.resume("e")
        withTimeout(10.seconds) { store.entries.first { list -> list.single().state == MediaCacheState.FINISHED }; download.join() }
        // Five files, the playlist plus four segments.
        assertEquals(5, store.dataDir(entry).list()!!.size)
    }
}
