/*
 * Runs the episode screen against the stub app server, whose seed a test can swap out. startApp
 * starts the server and keeps it in a field for stop. It then starts a global Koin over the
 * client, subject, settings, media source and cache modules, and logs in with a code captured in
 * mails. The UI test checks airing status, progress, the next episode and comments. The second
 * test builds a seed whose only airing began eight days ago and asks NextAiredEpisodeFinder which
 * episode comes next.
 */
package me.him188.ani.app.ui.subject.episode

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runComposeUiTest
import io.ktor.server.engine.EmbeddedServer
import java.io.File
import java.time.OffsetDateTime
import java.util.concurrent.ConcurrentHashMap
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import me.him188.ani.app.data.repository.subject.subjectModule
import me.him188.ani.app.data.repository.user.SettingsRepository
import me.him188.ani.app.data.repository.user.UserRepository
import me.him188.ani.app.domain.mediasource.manager.mediaSourceModule
import me.him188.ani.app.domain.session.clientModule
import org.junit.jupiter.api.io.TempDir
import me.him188.ani.app.domain.media.cache.mediaCacheModule
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import stubserver.AniApiSeed
import stubserver.AniApiStore
import stubserver.SeedAiring
import stubserver.startStubServer

/** The episode page's details, comments and next episode over the stub's app API. */
@OptIn(ExperimentalTestApi::class)
class EpisodeDetailsTest {
    @TempDir
    lateinit var dataDir: File

    private val mails = ConcurrentHashMap<String, String>()
    /**
     * The server depends on the seed each test chooses, so it starts in startApp. The safe call in
     * stop copes with a test that never started it.
     */
    private var server: EmbeddedServer<*, *>? = null

    private fun startApp(seed: AniApiSeed = AniApiSeed.load()): Koin {
        // The local val shadows the field, which also takes the server so stop can reach it.
        val server = startStubServer(0, aniApi = AniApiStore(seed, { email, code -> mails[email] = code })).also { server = it }
        val port = runBlocking { server.engine.resolvedConnectors().first().port }
        val koin = startKoin {
            modules(
                clientModule(dataDir, "http://localhost:$port"), subjectModule(dataDir),
                module { single { SettingsRepository(dataDir) } }, mediaSourceModule(dataDir.toPath()), mediaCacheModule(dataDir),
            )
        }.koin
        runBlocking {
            val users = koin.get<UserRepository>()
            users.loginByEmailOtp(users.sendEmailOtp("a@example.com"), mails.getValue("a@example.com"))
        }
        return koin
    }

    @AfterTest
    fun stop() {
        stopKoin()
        server?.stop(0, 0)
    }

    @Test
    fun `the page shows the subject's airing, the user's progress and the episode's comments`() {
        startApp()
        runComposeUiTest {
            setContent { EpisodeScreen(EpisodeRoute(1001, 100102, "示例之空", "2"), onBack = {}) }
            // The completed status is awaited first. The progress and next-episode texts are then
            // asserted at once.
            waitUntil(timeoutMillis = 10_000) { onAllNodesWithText("已完结").fetchSemanticsNodes().isNotEmpty() }
            onNodeWithText("已播 12 / 共 12 话").assertExists()
            onNodeWithText("下一话：第 1 话").assertExists()

            // The comments tab loads the episode's comments, awaited through one of them.
            onNodeWithText("评论").performClick()
            waitUntil(timeoutMillis = 10_000) { onAllNodesWithText("钟声终于响了").fetchSemanticsNodes().isNotEmpty() }
            onNodeWithText("云上的镜头好美").assertExists()
        }
    }

    @Test
    fun `the next episode is one that has aired`() = runBlocking {
        // Weekly from eight days ago: episodes 1 and 2 have aired, 3 has not.
        val seed = AniApiSeed.load().run {
            // The first seeded airing's subject gets id 5001 and a start eight days back, in
            // OffsetDateTime's ISO text form.
            val airing = SeedAiring(airing[0].subject, 5001, OffsetDateTime.now().minusDays(8).toString())
            // A copy of the loaded seed with every field kept except airing, which now holds only
            // the new entry.
            AniApiSeed(oauthProviders, subjects, persons, characters, episodeComments, listOf(airing), announcements, notifications)
        }
        // Koin and the server start here, with the custom seed.
        val vm = EpisodeViewModel(EpisodeRoute(1001, 100101, "示例之空", "1"), startApp(seed))
        val next = NextAiredEpisodeFinder(vm)
        // Episode 100102 has aired and follows 100101; nothing aired follows 100102.
        assertEquals(100102, next(100101))
        assertEquals(null, next(100102))
        vm.backgroundScope.cancel()
    }
}
