/*
 * Runs the subject details and playback history pages in Compose UI tests against the stub app
 * server. Its AniApiStore records each one-time code in mails instead of sending it. startApp
 * starts a global Koin with the client and subject modules pointed at the server's port, then logs
 * in by requesting a code and reading it back from mails. stop clears Koin and stops the server,
 * so startApp may run only once per test. The first test walks subject, episodes and person; the
 * second deletes history rows and pending operations through the UI, then checks a versioned
 * delete on the repository.
 */
package me.him188.ani.app.ui.subject

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.runComposeUiTest
import io.ktor.server.engine.EmbeddedServer
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import me.him188.ani.app.data.repository.playback.PlaybackHistoryRepository
import me.him188.ani.app.data.repository.subject.subjectModule
import me.him188.ani.app.data.repository.user.UserRepository
import me.him188.ani.app.domain.session.clientModule
import me.him188.ani.app.ui.playback.PlaybackHistoryPage
import me.him188.ani.app.ui.subject.details.SubjectDetailsRoute
import org.junit.jupiter.api.io.TempDir
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import stubserver.AniApiSeed
import stubserver.AniApiStore
import stubserver.startStubServer

/**
 * The subject page, the person page reached from it and the playback history, as the app builds them, against the
 * stub server.
 */
@OptIn(ExperimentalTestApi::class)
class SubjectDetailsTest {
    @TempDir
    lateinit var dataDir: File

    /**
     * The store's callback runs on server threads while the test reads the map, hence a concurrent
     * map.
     */
    private val mails = ConcurrentHashMap<String, String>()
    /**
     * Port 0 gives a free port; the real one is read back in startApp.
     */
    private val server: EmbeddedServer<*, *> =
        startStubServer(0, aniApi = AniApiStore(AniApiSeed.load(), { email, code -> mails[email] = code }))

    private fun startApp(): Koin {
        val port = runBlocking { server.engine.resolvedConnectors().first().port }
        // startKoin sets the global Koin context, which the composables resolve from. A second
        // start without stopKoin would fail.
        val koin = startKoin { modules(clientModule(dataDir, "http://localhost:$port"), subjectModule(dataDir)) }.koin
        runBlocking {
            val users = koin.get<UserRepository>()
            // The code is the one the store recorded for the address. getValue throws if no code
            // was recorded.
            users.loginByEmailOtp(users.sendEmailOtp("a@example.com"), mails.getValue("a@example.com"))
        }
        return koin
    }

    @AfterTest
    fun stop() {
        // Koin is stopped first so the global context is empty before the next test starts its
        // own.
        stopKoin()
        server.stop(0, 0)
    }

    @Test
    fun `subject page shows the subject, its episodes and a person, an opened episode joins the history`() {
        val koin = startApp()
        runComposeUiTest {
            val opened = mutableListOf<Int>()
            // Every opened episode id is collected, so the later check can demand exactly one
            // opened episode.
            setContent { SubjectDetailsRoute(1001, onBack = {}, onLogin = {}, onOpenEpisode = { _, episode -> opened += episode.episodeId }) }
            // Each waitUntil polls the semantics tree until the text appears or the timeout
            // passes. Here it waits in turn for the description, the subject name and the person.
            waitUntil(timeoutMillis = 10_000) { onAllNodesWithText("少年在云上的小镇寻找失落的钟声。").fetchSemanticsNodes().isNotEmpty() }
            waitUntil(timeoutMillis = 5_000) { onAllNodesWithText("Sample Sky").fetchSemanticsNodes().isNotEmpty() }
            waitUntil(timeoutMillis = 10_000) { onAllNodesWithText("测试葵").fetchSemanticsNodes().isNotEmpty() }

            onNodeWithText("剧集").performClick()
            waitUntil(timeoutMillis = 10_000) { onAllNodesWithTag("episode-100101").fetchSemanticsNodes().isNotEmpty() }
            // Episode rows are tagged episode- plus their id; the row for 100101 is awaited first,
            // so the list has loaded before 100103 is clicked.
            onNodeWithTag("episode-100103").performClick()
            waitUntil(timeoutMillis = 5_000) { opened == listOf(100103) }
            val history = koin.get<PlaybackHistoryRepository>()
            // The condition lambda is not suspending, so runBlocking reads the current history.
            // Exactly the opened episode must be listed.
            waitUntil(timeoutMillis = 5_000) { runBlocking { history.entries.first() }.map { it.episodeId } == listOf(100103) }

            onNodeWithText("详情").performClick()
            // The person's name can appear more than once, so the first node is clicked. The
            // person page is recognised by the text seiyu.
            onAllNodesWithText("测试葵")[0].performClick()
            waitUntil(timeoutMillis = 10_000) { onAllNodesWithText("seiyu").fetchSemanticsNodes().isNotEmpty() }
        }
    }

    @Test
    fun `history rows are deleted by selection, pending operations one by one and only up to their version`() {
        val koin = startApp()
        val history = koin.get<PlaybackHistoryRepository>()
        val repo = koin.get<me.him188.ani.app.data.repository.subject.SubjectDetailsRepository>()
        runBlocking {
            // Subject 1002 must have 24 episodes. Its first two are recorded, and they appear as
            // the history rows 100201 and 100202.
            val subject = repo.subjectCollection(1002)
            assertEquals(24, subject.episodes.size)
            subject.episodes.take(2).forEach { history.recordPlayback(subject, it) }
        }
        runComposeUiTest {
            setContent { PlaybackHistoryPage(onBack = {}) }
            waitUntil(timeoutMillis = 5_000) { onAllNodesWithTag("history-100201").fetchSemanticsNodes().isNotEmpty() }
            // A long click selects the row, delete-selected deletes the selection and the 删除
            // button confirms.
            onNodeWithTag("history-100201").performTouchInput { longClick() }
            onNodeWithTag("delete-selected").performClick()
            onNodeWithText("删除").performClick()
            waitUntil(timeoutMillis = 5_000) { onAllNodesWithTag("history-100201").fetchSemanticsNodes().isEmpty() }
            // Only the selected row is gone; the other stays.
            onNodeWithTag("history-100202").assertExists()

            // The sync status opens the pending operations, one per episode. Clicking one removes
            // only that operation.
            onNodeWithTag("sync-status").performClick()
            waitUntil(timeoutMillis = 5_000) { onAllNodesWithTag("delete-pending-100201").fetchSemanticsNodes().isNotEmpty() }
            onNodeWithTag("delete-pending-100201").performClick()
            waitUntil(timeoutMillis = 5_000) { onAllNodesWithTag("delete-pending-100201").fetchSemanticsNodes().isEmpty() }
            onNodeWithTag("delete-pending-100202").assertExists()
        }
        runBlocking {
            // A delete asked for an older version leaves an operation recorded since.
            val op = history.pending.first().single()
            // One millisecond before the recorded version is older than it, so the operation must
            // stay pending.
            history.deletePending(listOf(op.episodeId to op.versionMillis - 1))
            assertEquals(listOf(op), history.pending.first())
        }
    }
}
