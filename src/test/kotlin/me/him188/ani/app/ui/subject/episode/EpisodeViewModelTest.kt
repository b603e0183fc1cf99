/*
 * Builds a JsonApiSearchConfig for the stub site by hand and registers it as a source through
 * MediaSourceManager before creating EpisodeViewModel with a PlayFlowDebugLog. The test waits for
 * two media, expects the first to be selected automatically and the player to become READY, then
 * selects the second. It then checks the log's single session: two start events in either order,
 * then search_done and user_select with their details.
 */
package me.him188.ani.app.ui.subject.episode

import io.ktor.server.cio.CIO
import io.ktor.server.engine.embeddedServer
import io.ktor.server.routing.routing
import java.nio.file.Path
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import me.him188.ani.app.data.repository.subject.subjectModule
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiChannelFormatGrouped
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiEpisodeFields
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiMediaSource
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiMediaSourceArguments
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiPlayStage
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiRequestConfig
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiSearchConfig
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiSearchStage
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiSubjectStage
import me.him188.ani.app.domain.mediasource.manager.MediaSourceManager
import me.him188.ani.app.domain.media.cache.mediaCacheModule
import me.him188.ani.app.domain.mediasource.manager.mediaSourceModule
import me.him188.ani.app.domain.player.analytics.PlayFlowDebugLog
import me.him188.ani.app.domain.session.clientModule
import me.him188.ani.datasources.api.source.MediaSourceConfig
import me.him188.ani.stubs.server.JsonMediaSite
import me.him188.ani.stubs.server.jsonMediaSite
import org.junit.jupiter.api.io.TempDir
import me.him188.ani.app.data.repository.user.SettingsRepository
import me.him188.ani.app.data.repository.subject.subjectModule
import me.him188.ani.app.domain.session.clientModule
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.openani.mediamp.PlayerState

/** The episode page's view model over a JSON API source of the stub media site, recording its play flow. */
class EpisodeViewModelTest {
    @TempDir
    lateinit var dataFolder: Path

    private val server = embeddedServer(CIO, port = 0, host = "127.0.0.1") {
        routing { jsonMediaSite(JsonMediaSite.load(Path.of("stubs/server/data/json-media-site.json"))) }
    }.start()
    /**
     * This base includes /json-site/ and a trailing slash, so the relative request paths in the
     * config sit under the site's root.
     */
    private val base = runBlocking { server.engine.resolvedConnectors().first().let { "http://${it.host}:${it.port}/json-site/" } }

    @AfterTest
    fun stop() = server.stop(0, 0)

    /**
     * The same stages the editor test fills in through the form. Here the play stage also reads
     * each candidate's video URL from $.url and sets no fallback.
     */
    private val config = JsonApiSearchConfig(
        baseUrl = base,
        requestInterval = 10.milliseconds,
        search = JsonApiSearchStage(
            request = JsonApiRequestConfig("api/search?keyword={keyword}&page={page}&pageSize={pageSize}"),
            selectItems = "\$.items[*]", selectAliases = "\$.aliases", subjectUrlTemplate = "${base}subjects/{id}",
        ),
        subject = JsonApiSubjectStage(
            request = JsonApiRequestConfig("api/subjects/{id}/lines"),
            episodes = JsonApiEpisodeFields(selectEpisodes = "\$.episodes[*]", episodeUrlTemplate = "${base}episodes/{id}"),
            channelFormatId = JsonApiChannelFormatGrouped.id,
        ),
        play = JsonApiPlayStage(
            request = JsonApiRequestConfig("api/episodes/{id}/play"),
            selectCandidates = "\$.sources[*]", selectCandidateChannel = "\$.line", selectVideoUrl = "\$.url",
        ),
    )

    @Test
    fun `media are fetched and selected, and the play flow records the search and the user's choice`() = runBlocking {
        val dir = dataFolder.toFile()
        val koin = koinApplication {
            modules(module { single { SettingsRepository(dir) } }, mediaSourceModule(dataFolder), clientModule(dir, base), subjectModule(dir), mediaCacheModule(dir))
        }.koin
        // The source is registered before the view model exists, so it is in the manager when the
        // view model starts.
        koin.get<MediaSourceManager>().addInstance(
            JsonApiMediaSource.FactoryId,
            MediaSourceConfig.serializeArguments(JsonApiMediaSourceArguments.serializer(), JsonApiMediaSourceArguments("stub site", searchConfig = config)),
        )
        val log = PlayFlowDebugLog()
        // The route name "星之旅人" is the subject title searched on the stub site; the episode sort
        // is "2".
        val vm = EpisodeViewModel(EpisodeRoute(1001, 100102, "星之旅人", "2"), koin, log)
        withTimeout(10.seconds) {
            // Waits for the list to hold exactly two media. Their alliance property carries the
            // channel names.
            val found = vm.mediaList.first { it.size == 2 }.map { it.original }
            assertEquals(listOf("线路A", "线路B"), found.map { it.properties.alliance })
            assertEquals(found[0], vm.selectedMedia.first { it != null }) // chosen automatically
            vm.playerState.first { it == PlayerState.READY }

            // The user picks the second media, which must become the selected one.
            vm.select(found[1])
            vm.selectedMedia.first { it == found[1] }
            // Waits until the single session in the log has recorded the user's choice, so the
            // assertions below see every event.
            log.sessions.first { s -> s.single().events.any { it.step == "user_select" } }
        }
        // Read after the wait, so the session holds all four events.
        val events = log.sessions.value.single().events
        // The info load and the search start are recorded by two coroutines of their own, in either order.
        assertEquals(setOf("info_loaded", "search_started"), events.take(2).map { it.step }.toSet())
        // After the two start events, the remaining events come in a fixed order.
        assertEquals(listOf("search_done", "user_select"), events.drop(2).map { it.step })
        // The search_done details carry outcome complete and count 1. The indexes 2 and 3 rely on
        // the order asserted just above.
        assertEquals(listOf("complete", 1), events[2].details.let { listOf(it["outcome"], it["count"]) })
        // The user_select details carry sel_no 1 and count 1.
        assertEquals(listOf(1, 1), events[3].details.let { listOf(it["sel_no"], it["count"]) })
        vm.backgroundScope.cancel()
    }
}
