/*
 * Tests the JSON API media source as the media source manager builds it, against a local Ktor CIO
 * server that serves the stub JSON media site from a data file. Every test builds a manager from a
 * Koin application over the JUnit temp folder and registers the source from serialized arguments.
 * It then drives fetch, browse, video resolution, connection checks or rate limiting. The stub
 * site counts the requests it answers per route and can require a minimum gap between requests.
 * Tests use both to tell network calls from cache hits. Each test instance starts its own server
 * and site and stops the server afterwards, so counts never carry over between tests.
 */
package me.him188.ani.app.domain.mediasource.manager

import io.ktor.server.cio.CIO
import io.ktor.server.engine.EmbeddedServer
import io.ktor.server.engine.embeddedServer
import io.ktor.server.routing.routing
import java.net.ServerSocket
import java.nio.file.Path
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNull
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import me.him188.ani.app.data.repository.RepositoryRateLimitedException
import me.him188.ani.app.data.repository.media.SelectorMediaSourceEpisodeCacheRepository
import me.him188.ani.app.data.repository.user.SettingsRepository
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiChannelFormatDeclared
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiChannelFormatGrouped
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiChannelFormatNoChannel
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiDeclaredChannel
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiEpisodeFields
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiFormatId
import me.him188.ani.app.domain.media.fetch.MediaFetchSession
import me.him188.ani.app.domain.media.fetch.isFinal
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiMediaSource
import me.him188.ani.datasources.api.source.MediaSource
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiMediaSourceArguments
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiPlayStage
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiRequestConfig
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiSearchConfig
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiSearchStage
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiSubjectStage
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiTemplate
import me.him188.ani.app.domain.mediasource.web.WebSearchEpisodeInfo
import me.him188.ani.app.domain.mediasource.web.WebSearchSubjectInfo
import me.him188.ani.datasources.api.EpisodeSort
import me.him188.ani.datasources.api.EpisodeType
import me.him188.ani.datasources.api.source.BrowseEpisode
import me.him188.ani.datasources.api.source.BrowseSubject
import me.him188.ani.datasources.api.source.ConnectionStatus
import me.him188.ani.datasources.api.source.MediaFetchRequest
import me.him188.ani.datasources.api.source.MediaSourceConfig
import me.him188.ani.stubs.server.JsonMediaSite
import me.him188.ani.stubs.server.jsonMediaSite
import org.junit.jupiter.api.io.TempDir
import org.koin.dsl.koinApplication
import org.koin.dsl.module

/** The JSON API source as the manager creates it, against the stub JSON media site. */
class JsonApiMediaSourceTest {
    /**
     * JUnit gives each test a new empty folder. Saved sources and cached episode lists land here,
     * so a second manager built over the same folder sees what the first one stored.
     */
    @TempDir
    lateinit var dataFolder: Path

    /**
     * The relative path resolves against the process working directory, so the tests must run from
     * the folder that contains stubs/.
     */
    private val site = JsonMediaSite.load(Path.of("stubs/server/data/json-media-site.json"))
    /**
     * Port 0 lets the OS choose a free port, and start() returns once the server is listening
     * without blocking the test.
     */
    private val server: EmbeddedServer<*, *> =
        embeddedServer(CIO, port = 0, host = "127.0.0.1") { routing { jsonMediaSite(site) } }.start()
    /**
     * resolvedConnectors() is a suspend call that reports the port actually bound, and runBlocking
     * lets a property initializer call it.
     */
    private val origin = runBlocking { server.engine.resolvedConnectors().first().let { "http://${it.host}:${it.port}" } }
    /**
     * The trailing slash matters because every request path in config() is relative to this base.
     */
    private val base = "$origin/json-site/"
    /**
     * This URL matches what subjectUrlTemplate produces for id 1001, so a subject the source finds
     * compares equal to this value.
     */
    private val subject = BrowseSubject("星之旅人", "${base}subjects/1001")
    private val episode2 = BrowseEpisode("沙海的灯塔", "${base}episodes/1001-02")

    @AfterTest
    fun stop() = server.stop(0, 0)

    /**
     * Builds one search config for all tests. Only the format changes the subject-stage endpoint
     * and the episode selector; the declared channels and play stage stay the same for every
     * format.
     */
    private fun config(
        format: JsonApiFormatId = JsonApiChannelFormatGrouped.id,
        interval: Duration = 10.milliseconds,
        baseUrl: String = base,
    ): JsonApiSearchConfig {
        // The grouped format reads the lines endpoint, whose episodes sit under $.episodes. The
        // other two formats read the episodes endpoint as a top-level array.
        val grouped = format == JsonApiChannelFormatGrouped.id
        return JsonApiSearchConfig(
            baseUrl = baseUrl,
            requestInterval = interval,
            search = JsonApiSearchStage(
                request = JsonApiRequestConfig("api/search?keyword={keyword}&page={page}&pageSize={pageSize}"),
                selectItems = "\$.items[*]",
                selectAliases = "\$.aliases",
                subjectUrlTemplate = "${base}subjects/{id}",
            ),
            subject = JsonApiSubjectStage(
                request = JsonApiRequestConfig(if (grouped) "api/subjects/{id}/lines" else "api/subjects/{id}/episodes"),
                episodes = JsonApiEpisodeFields(
                    selectEpisodes = if (grouped) "\$.episodes[*]" else "\$[*]",
                    episodeUrlTemplate = "${base}episodes/{id}",
                ),
                channelFormatId = format,
                channelFormatDeclared = JsonApiChannelFormatDeclared.Config(
                    listOf(JsonApiDeclaredChannel("线路A"), JsonApiDeclaredChannel("备用", "线路B")),
                ),
            ),
            play = JsonApiPlayStage(
                request = JsonApiRequestConfig("api/episodes/{id}/play"),
                selectCandidates = "\$.sources[*]",
                selectCandidateChannel = "\$.line",
                selectVideoUrl = "\$.url",
                fallbackToFirstCandidate = true,
                referer = base,
                videoHeaders = "X-Episode: {id}\nX-Channel: {channel}",
            ),
        )
    }

    /**
     * Each call creates a separate Koin application and so a separate manager, but all of them
     * share dataFolder. The first test uses this to stand in for an app restart.
     */
    private fun manager(): MediaSourceManager =
        koinApplication { modules(module { single { SettingsRepository(dataFolder.toFile()) } }, mediaSourceModule(dataFolder)) }.koin.get()

    /**
     * The arguments go through the same serialized form the manager saves, so the test covers the
     * factory's decoding too. The cast only holds if the factory with this id creates a
     * JsonApiMediaSource.
     */
    private suspend fun MediaSourceManager.add(config: JsonApiSearchConfig): JsonApiMediaSource {
        val arguments = JsonApiMediaSourceArguments("stub site", searchConfig = config)
        val saved = MediaSourceConfig.serializeArguments(JsonApiMediaSourceArguments.serializer(), arguments)
        return addInstance(JsonApiMediaSource.FactoryId, saved).source as JsonApiMediaSource
    }

    /**
     * Asks for episode 2 using the subject's Chinese title as the only name to search for.
     */
    private val request = MediaFetchRequest("12", listOf("星之旅人"), EpisodeSort(2))

    @Test
    fun `fetch finds the episode on each line, and a second fetch is served from the cache`() = runBlocking {
        // The nested session() builds a one-source fetch session and waits until that source's
        // state is final before results are read.
        val source = manager().add(config())
        // Through a fetch session, as the episode page fetches; its stats tell a search answered from the cache alone.
        suspend fun session(source: MediaSource) =
            MediaFetchSession(request, listOf(source), this).mediaSourceResults.single().also { it.state.first { s -> s.isFinal } }
        val first = session(source)
        assertEquals(false, first.searchStats.value?.isCacheOnly)
        val found = first.results.first().map { it.media }
        // One media per line, in the order the lines endpoint gives them.
        assertEquals(listOf("线路A", "线路B"), found.map { it.properties.alliance })
        // The media id is the source id, a dot, then subject id, channel and episode id joined by
        // dashes, for example ...1001-线路B-1001-02.
        assertEquals("${source.mediaSourceId}.1001-线路B-1001-02", found[1].mediaId)
        // The search also found the second season; its list (without episode 2) was loaded and cached too.
        assertEquals(listOf(1, 2), listOf(site.answeredCount("search"), site.answeredCount("lines")))

        // A new manager reads the saved source and the cached episode lists from the data folder.
        val second = session(manager().getSource(source.mediaSourceId)!!)
        // This manager loads the saved source and the cached lists from disk, and the search stats
        // report that no network search ran.
        assertEquals(true, second.searchStats.value?.isCacheOnly)
        assertEquals(found, second.results.first().map { it.media })
        // The counts are still 1 and 2 after the second fetch, which proves it sent no request to
        // the stub site.
        assertEquals(listOf(1, 2), listOf(site.answeredCount("search"), site.answeredCount("lines")))
    }

    @Test
    fun `resolve gives the channel's video with headers, else the first candidate`() = runBlocking {
        val manager = manager()
        val source = manager.add(config())
        // Here the test calls fetch directly instead of through a session and collects every
        // result before picking line B.
        val lineB = source.fetch(request).results.toList().map { it.media }.single { it.properties.alliance == "线路B" }
        val video = manager.resolveApiVideo(lineB)!!
        // Line B's play candidate points to the second video of episode 1001-02.
        assertEquals("${base}videos/1001-02/2.m3u8", video.url)
        // Referer comes from play.referer, which is the base URL.
        assertEquals(base, video.headers["Referer"])
        // Both header placeholders are filled from the media: {id} with the episode id and
        // {channel} with the channel name.
        assertEquals(listOf("1001-02", "线路B"), listOf(video.headers["X-Episode"], video.headers["X-Channel"]))

        // 线路C matches no candidate's line, so fallbackToFirstCandidate returns the first
        // candidate, 1.m3u8.
        val elsewhere = source.createMedia(subject, "线路C", episode2, EpisodeSort(2))
        assertEquals("${base}videos/1001-02/1.m3u8", manager.resolveApiVideo(elsewhere)?.url)
    }

    @Test
    fun `browse lists subjects, channels and episodes`() = runBlocking {
        val source = manager().add(config())
        // An English keyword still returns the subject, with the Chinese title and the URL built
        // from the template.
        assertEquals(listOf(subject), source.searchSubjects("Star Traveler"))
        val channels = source.browseSubject(subject)
        assertEquals(listOf("线路A", "线路B"), channels.map { it.name })
        // Index 1 is 线路B.
        val episodes = channels[1].episodes
        // Each episode name is prefixed with its sort, and the special shows as "SP 01".
        assertEquals(listOf("01 出发的早晨", "02 沙海的灯塔", "03 第3话 无名之城", "SP 01 星图特别篇"), episodes.map { it.name })
        // Episode 3 has no number in the list: its sort comes from its name.
        assertEquals(listOf(EpisodeSort(3), EpisodeSort(1, EpisodeType.SP)), episodes.drop(2).map { it.episodeSort })
        val media = source.createMedia(subject, "线路B", episodes[1], EpisodeSort(2))
        assertEquals("${source.mediaSourceId}.1001-线路B-1001-02", media.mediaId)
    }

    @Test
    fun `check connection`() = runBlocking {
        val manager = manager()
        assertEquals(ConnectionStatus.SUCCESS, manager.add(config()).checkConnection())
        // Binding to port 0 and closing the socket right away yields a port that nothing listens
        // on, so the connection is refused.
        val closedPort = ServerSocket(0).use { it.localPort }
        assertEquals(ConnectionStatus.FAILED, manager.add(config(baseUrl = "http://127.0.0.1:$closedPort/")).checkConnection())
        // A base URL that does not parse throws inside the check: a failure, not a connection.
        assertEquals(ConnectionStatus.FAILED, manager.add(config(baseUrl = "http://127.0.0.1:port/")).checkConnection())
    }

    @Test
    fun `the three channel formats`() = runBlocking {
        val manager = manager()
        // Returns each channel's name paired with its episode count for the given format.
        suspend fun channels(format: JsonApiFormatId) =
            manager.add(config(format)).browseSubject(subject).map { it.name to it.episodes.size }
        // The no-channel format gives a single channel with a null name that holds all 4 episodes.
        assertEquals(listOf(null to 4), channels(JsonApiChannelFormatNoChannel.id))
        assertEquals(listOf("线路A" to 4, "线路B" to 4), channels(JsonApiChannelFormatGrouped.id))
        // The declared format shows the declared display names, so the second channel appears as
        // 备用 and not as 线路B.
        assertEquals(listOf("线路A" to 4, "备用" to 4), channels(JsonApiChannelFormatDeclared.id))
        // A declared channel plays the candidate of its match key.
        val declared = manager.add(config(JsonApiChannelFormatDeclared.id))
        // 备用 matches candidates by its key 线路B and so plays 2.m3u8. A null episode sort is
        // accepted here.
        assertEquals("${base}videos/1001-02/2.m3u8", declared.resolveApiVideo(declared.createMedia(subject, "备用", episode2, null))?.url)
    }

    @Test
    fun `requests keep the interval apart, and a 429 is retried once`() = runBlocking {
        // The source spaces its own requests 400 ms apart.
        val source = manager().add(config(interval = 400.milliseconds))
        site.minIntervalMillis = 200
        // With the site requiring only 200 ms between requests, three searches in a row are never
        // refused.
        repeat(3) { source.searchSubjects("星") }
        assertEquals(0, site.rateLimited.get())

        // The second search comes 400 ms after the first: 429; the retry comes 400 ms later still.
        site.minIntervalMillis = 600
        // Waiting 700 ms clears the new 600 ms window, so the next search is accepted.
        delay(700)
        source.searchSubjects("星")
        // This search comes 400 ms after the previous one and gets a 429. The retry comes 800 ms
        // after that previous search, passes the 600 ms window and returns both subjects.
        assertEquals(2, source.searchSubjects("星").size)
        assertEquals(1, site.rateLimited.get())

        // With a 60-second window both the search and its single retry get 429. The count goes
        // from 1 to 3, and the source then throws.
        site.minIntervalMillis = 60_000
        assertFailsWith<RepositoryRateLimitedException> { source.searchSubjects("星") }
        assertEquals(3, site.rateLimited.get())
    }

    @Test
    fun `episode placeholders in templates are extracted back`() {
        // The literal prefix matches the episode URL, and {id} captures the rest.
        assertEquals(mapOf("id" to "1001-02"), JsonApiTemplate.extract("${base}episodes/{id}", episode2.url))
        // The literal prefix differs, so the URL does not fit the template and extract returns
        // null.
        assertNull(JsonApiTemplate.extract("${base}subjects/{id}", episode2.url))
        // A placeholder used twice must capture the same text both times. With 1-2 the two values
        // differ and the result is null.
        assertEquals(mapOf("a" to "1"), JsonApiTemplate.extract("{a}-{a}", "1-1"))
        assertNull(JsonApiTemplate.extract("{a}-{a}", "1-2"))
    }

    @Test
    fun `cached episode lists expire after their TTL`() = runBlocking {
        var now = 1_000L
        // The repository reads the time in milliseconds from this lambda, so the test moves the
        // clock by changing now.
        val repository = SelectorMediaSourceEpisodeCacheRepository(dataFolder.resolve("cache.json")) { now }
        val episodes = listOf(WebSearchEpisodeInfo(null, "01", EpisodeSort(1), "${base}episodes/1"))
        repository.addCache(12, "s", "星之旅人", WebSearchSubjectInfo("1001", "星之旅人", subject.url), episodes, 10.seconds)
        // 9,999 ms after the entry was added it is still inside its 10-second TTL.
        now += 9_999
        assertEquals(episodes, repository.getCache(12, "s", "星之旅人").single().webEpisodeInfos)
        // At exactly 10,000 ms the entry counts as expired, so an entry expires once the time
        // since it was added equals its TTL.
        now += 1
        assertEquals(emptyList(), repository.getCache(12, "s", "星之旅人"))
    }
}
