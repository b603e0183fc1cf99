/*
 * Drives the JSON API media source editor end to end against a local stub site. A Ktor CIO server
 * on a free port serves the stub JSON media site, and a MediaSourceManager built from Koin over
 * the temp folder holds the source being edited. The helper edit adds a default JSON API source
 * and wraps its decoded arguments in a SaveableStorage whose callback writes them back through
 * updateConfig. fillForStubSite then sets the form fields the stub needs. One test checks field
 * validation and saving; the other feeds the edited search config to JsonApiMediaSourceTester and
 * steps through subjects, episodes and play.
 */
package me.him188.ani.app.ui.settings.mediasource.jsonapi

import androidx.compose.runtime.mutableStateOf
import io.ktor.server.cio.CIO
import io.ktor.server.engine.EmbeddedServer
import io.ktor.server.engine.embeddedServer
import io.ktor.server.routing.routing
import java.nio.file.Path
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiChannelFormatGrouped
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiMediaSource
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiMediaSourceArguments
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiMediaSourceEngine
import me.him188.ani.app.domain.mediasource.manager.MediaSourceManager
import me.him188.ani.app.domain.mediasource.manager.mediaSourceModule
import me.him188.ani.app.domain.mediasource.test.TestSubjectSearchResult
import me.him188.ani.app.domain.mediasource.test.jsonapi.JsonApiMediaSourceTester
import me.him188.ani.app.domain.mediasource.test.jsonapi.JsonApiPlayTestResult
import me.him188.ani.app.ui.settings.mediasource.jsonapi.edit.JsonApiConfigState
import me.him188.ani.app.ui.settings.mediasource.jsonapi.play.JsonApiPlayState
import me.him188.ani.app.ui.settings.mediasource.rss.SaveableStorage
import me.him188.ani.datasources.api.EpisodeSort
import me.him188.ani.datasources.api.source.MediaSourceConfig
import me.him188.ani.datasources.api.source.deserializeArgumentsOrNull
import me.him188.ani.stubs.server.JsonMediaSite
import me.him188.ani.stubs.server.jsonMediaSite
import me.him188.ani.utils.ktor.ScopedHttpClient
import org.junit.jupiter.api.io.TempDir
import me.him188.ani.app.data.repository.user.SettingsRepository
import org.koin.dsl.koinApplication
import org.koin.dsl.module

/** The JSON API editor as its page joins it: the config state over the manager, and the tester it feeds. */
class JsonApiEditorTest {
    /**
     * JUnit injects this after the instance is built, so property initializers cannot read it;
     * manager() only touches it when called inside a test.
     */
    @TempDir
    lateinit var dataFolder: Path

    /**
     * The path is relative to the working directory, so tests must run from a directory where
     * stubs/server/data resolves.
     */
    private val site = JsonMediaSite.load(Path.of("stubs/server/data/json-media-site.json"))
    /**
     * Port 0 lets the OS pick a free port. The server starts in the initializer, so each test
     * instance starts its own server, and stop shuts it down after every test.
     */
    private val server: EmbeddedServer<*, *> =
        embeddedServer(CIO, port = 0, host = "127.0.0.1") { routing { jsonMediaSite(site) } }.start()
    private val base = runBlocking { server.engine.resolvedConnectors().first().let { "http://${it.host}:${it.port}/json-site/" } }

    /**
     * Zero grace period and zero timeout, so the server shuts down at once.
     */
    @AfterTest
    fun stop() = server.stop(0, 0)

    /**
     * Each call builds a new Koin application, so the reload in the first test goes through a
     * different manager from the one that took the save; both managers read the same dataFolder.
     */
    private fun manager(): MediaSourceManager =
        koinApplication { modules(module { single { SettingsRepository(dataFolder.toFile()) } }, mediaSourceModule(dataFolder)) }.koin.get()

    /**
     * The same serializer encodes arguments for addInstance and updateConfig and decodes the saved
     * config for the storage.
     */
    private val serializer = JsonApiMediaSourceArguments.serializer()

    /** A new source in [manager], edited by a config state that saves back through the manager. */
    private suspend fun edit(manager: MediaSourceManager): Pair<String, SaveableStorage<JsonApiMediaSourceArguments>> {
        // The source starts from JsonApiMediaSourceArguments.Default. Its instanceId is the key
        // for the later updateConfig and getSource calls.
        val instance = manager.addInstance(
            JsonApiMediaSource.FactoryId,
            MediaSourceConfig.serializeArguments(serializer, JsonApiMediaSourceArguments.Default),
        )
        // The storage's initial value is the just-saved config decoded back. The lambda re-encodes
        // the edited arguments and hands them to updateConfig for this instance only.
        val storage = SaveableStorage(instance.save.config.deserializeArgumentsOrNull(serializer)) {
            manager.updateConfig(instance.instanceId, MediaSourceConfig.serializeArguments(serializer, it))
        }
        return instance.instanceId to storage
    }

    /** Fills in what the stub site needs, as a user would in the form. */
    private fun JsonApiConfigState.fillForStubSite() {
        displayName = "stub site"
        baseUrl = base
        // {keyword}, {page} and {pageSize} are placeholders inside the relative path. The path has
        // no leading slash, so it sits under baseUrl.
        searchRequest.url = "api/search?keyword={keyword}&page={page}&pageSize={pageSize}"
        // The dollar sign is escaped so Kotlin does not read it as a string template; the JSONPath
        // picks every element of the items array.
        selectItems = "\$.items[*]"
        selectAliases = "\$.aliases"
        // Unlike the request URLs, the subject and episode URL templates are absolute, built from
        // base.
        subjectUrlTemplate = "${base}subjects/{id}"
        subjectRequest.url = "api/subjects/{id}/lines"
        channelFormatId = JsonApiChannelFormatGrouped.id
        episodes.selectEpisodes = "\$.episodes[*]"
        episodes.episodeUrlTemplate = "${base}episodes/{id}"
        playRequest.url = "api/episodes/{id}/play"
        selectCandidates = "\$.sources[*]"
        selectCandidateChannel = "\$.line"
        // The candidate selection, the channel path and this fallback flag are what the play step
        // uses in the second test.
        fallbackToFirstCandidate = true
    }

    @Test
    fun `bad paths, regex and templates are flagged, and a good config saves through the manager`() = runBlocking {
        val (id, storage) = edit(manager())
        // The config state reads its starting values from the storage and writes edits back into
        // it.
        val state = JsonApiConfigState(storage, mutableStateOf(true))
        state.fillForStubSite()

        // Four deliberate faults follow: an unclosed JSONPath bracket, an unclosed regex group, a
        // template variable the episode stage does not accept ({episode}, as the unknown-variables
        // list shows), and an empty play URL.
        state.selectItems = "\$.items[*"
        state.episodes.matchEpisodeSortFromName = "第(?<ep>\\d+"
        state.episodes.episodeUrlTemplate = "${base}episodes/{episode}"
        state.playRequest.url = ""
        assertTrue(state.selectItemsIsError)
        assertTrue(state.episodes.matchEpisodeSortFromNameIsError)
        assertEquals(listOf("episode"), state.episodes.episodeUrlTemplateUnknownVariables)
        assertTrue(state.episodes.episodeUrlTemplateIsError)
        assertTrue(state.playRequest.urlIsError)
        // The play request may be left out once the episode list carries the video URLs.
        state.episodes.selectVideoUrl = "\$.video"
        assertFalse(state.playRequest.urlIsError)

        // Refilling restores the faulty fields except two that fillForStubSite never sets. The
        // video URL path and the regex are therefore reset by hand. Clearing selectVideoUrl brings
        // the play request back into use, and its URL must then be valid again.
        state.fillForStubSite()
        state.episodes.selectVideoUrl = ""
        // The regex now compiles, with a named group ep around the digits.
        state.episodes.matchEpisodeSortFromName = "第(?<ep>\\d+)话"
        assertFalse(state.selectItemsIsError || state.episodes.matchEpisodeSortFromNameIsError || state.episodes.episodeUrlTemplateIsError)
        assertFalse(state.playRequest.urlIsError)

        // save runs the callback given in edit, which pushes the arguments through the first
        // manager.
        storage.save()
        // The cast fails with a ClassCastException if the stored source is not a JSON API source.
        val saved = manager().getSource(id) as JsonApiMediaSource
        assertEquals("stub site", saved.info.displayName)
        // The saved search config must equal the one the state derives from its fields, so no edit
        // is lost or changed on the way through the manager.
        assertEquals(state.searchConfigState.value, saved.searchConfig)
        // A real search against the stub site, through the saved source, must return both subjects
        // in this order.
        assertEquals(listOf("星之旅人", "星之旅人 第二季"), saved.searchSubjects("星之旅人").map { it.name })
    }

    @Test
    fun `the tester steps from subjects to episodes to play with the config being edited`() = runBlocking {
        val (_, storage) = edit(manager())
        val state = JsonApiConfigState(storage, mutableStateOf(true))
        state.fillForStubSite()
        // The engine gets its own ScopedHttpClient and does not use Koin.
        val tester = JsonApiMediaSourceTester(JsonApiMediaSourceEngine(ScopedHttpClient()))
        // The tester receives a snapshot of the state's config. Later edits to the state would not
        // reach it unless set again.
        tester.setSearchConfig(state.searchConfigState.value)
        tester.setSubjectQuery(JsonApiMediaSourceTester.SubjectQuery("星之旅人", false, false))
        // EpisodeSort(2) is the episode that the episode list is matched against.
        tester.setEpisodeQuery(JsonApiMediaSourceTester.EpisodeQuery(EpisodeSort(2)))

        // Each step below waits on a flow, so the timeout bounds the whole walk at ten seconds.
        withTimeout(10.seconds) {
            // The flow may emit other results before the search finishes; filterIsInstance waits
            // for the first Success.
            val subjects = tester.subjectSelectionResultFlow.filterIsInstance<TestSubjectSearchResult.Success>().first()
            assertEquals(listOf("星之旅人", "星之旅人 第二季"), subjects.subjects.map { it.title })

            // The second subject lists a single episode.
            tester.setSubjectIndex(1)
            assertEquals(listOf("01 归途"), tester.testEpisodesFlow.first { it.isNotEmpty() }.map { it.presentation.name })
            // Waiting for exactly eight entries skips any list still left over from the previously
            // selected subject.
            tester.setSubjectIndex(0)
            val episodes = tester.testEpisodesFlow.first { it.size == 8 }
            // Among the eight entries, exactly one must both match episode 2 and sit on 线路B, or
            // single throws.
            val episode = episodes.single { it.presentation.isMatch && it.presentation.channel == "线路B" }
            assertEquals("02 沙海的灯塔", episode.presentation.name)

            tester.setPlayEpisode(episode)
            // The play state is built over the tester after the episode is set, and its result is
            // awaited until a Success arrives.
            val play = JsonApiPlayState(tester).result.filterIsInstance<JsonApiPlayTestResult.Success>().first()
            // The {id} in the play path is replaced by the episode's id, here 1001-02, beneath
            // base.
            assertEquals("${base}api/episodes/1001-02/play", play.request.url)
            assertEquals("${base}videos/1001-02/2.m3u8", play.video?.selected?.url)
            // The chosen video must not be marked as a fallback, even though
            // fallbackToFirstCandidate is on.
            assertFalse(play.video!!.isFallback)
        }
    }
}
