/*
 * Exercises the exploration and search pages against a local stub server, through the app's own
 * API clients. Each test instance starts the server on port 0, so the operating system picks a
 * free port. The Koin container is built lazily, only once that port is known. When the stub sends
 * a login code it records it in `mails`, so a test can finish an email login by reading the code
 * back. The exploration test checks the guest state, logs in, adds a collection and reloads. The
 * search test types a query, submits it and opens a result.
 */
package me.him188.ani.app.ui.exploration

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.runComposeUiTest
import io.ktor.server.engine.EmbeddedServer
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlinx.coroutines.runBlocking
import me.him188.ani.app.data.repository.user.UserRepository
import me.him188.ani.app.domain.exploration.explorationModule
import me.him188.ani.app.domain.session.aniApi
import me.him188.ani.app.domain.session.clientModule
import me.him188.ani.app.ui.exploration.search.SearchPage
import me.him188.ani.app.ui.exploration.search.SearchViewModel
import org.junit.jupiter.api.io.TempDir
import me.him188.ani.client.apis.SubjectsAniApi
import me.him188.ani.client.models.AniCollectionType
import me.him188.ani.client.models.AniUpdateSubjectCollectionRequest
import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi
import org.koin.dsl.koinApplication
import stubserver.AniApiSeed
import stubserver.AniApiStore
import stubserver.startStubServer

/**
 * The exploration and search pages load from the stub server through the app's API clients.
 */
@OptIn(ExperimentalTestApi::class)
class ExplorationAndSearchTest {
    @TempDir
    lateinit var dataDir: File

    /**
     * Keyed by email address and filled by the stub server's code callback; `getValue` throws if
     * no code was ever sent to that address.
     */
    private val mails = ConcurrentHashMap<String, String>()
    /**
     * Started while the test instance is constructed, so every test gets its own server and its
     * own data.
     */
    private val server: EmbeddedServer<*, *> =
        startStubServer(0, aniApi = AniApiStore(AniApiSeed.load(), { email, code -> mails[email] = code }))
    private val koin: Koin by lazy {
        // `resolvedConnectors` suspends, so it is bridged with `runBlocking`; the first
        // connector's port becomes part of the client URL.
        val port = runBlocking { server.engine.resolvedConnectors().first().port }
        koinApplication { modules(clientModule(dataDir, "http://localhost:$port"), explorationModule()) }.koin
    }

    @AfterTest
    fun stop() {
        // Close the container before the server so no client still holds the stopped server;
        // `stop(0, 0)` uses a zero grace period and a zero timeout.
        koin.close()
        server.stop(0, 0)
    }

    @OptIn(KoinInternalApi::class)
    @Test
    fun `exploration shows trending for guests and the user's rows after login`() = runComposeUiTest {
        // The view model is built straight from the test's Koin rather than from a global context.
        val vm = ExplorationPageViewModel(koin)
        setContent { ExplorationPage(vm, {}, {}, {}, {}, {}) }
        // Trending is ordered by collections in the stub: 港湾笔记 (8100) before 示例之空 (5200).
        waitUntil(timeoutMillis = 10_000) { vm.trending.value.items.isNotEmpty() }
        // Ids are compared as Long values, so the literals need the L suffix.
        assertEquals(listOf(1002L, 1001L, 1003L), vm.trending.value.items.map { it.id })
        // A guest gets an error on the recommendations row; waiting for it ensures both rows of
        // the user's own have settled before the error cards are counted.
        waitUntil(timeoutMillis = 10_000) { vm.recommendations.value.error != null }
        // Both rows of the user's own (continue watching, recommendations) say they need a login.
        onAllNodesWithTag("load-error-card", useUnmergedTree = true).assertCountEquals(2)

        // The login and the collection update both finish before `reload`, so the reload sees the
        // new session and the DOING entry.
        runBlocking {
            val users = koin.get<UserRepository>()
            users.loginByEmailOtp(users.sendEmailOtp("user@example.com"), mails.getValue("user@example.com"))
            // A new user collects nothing; the user starts watching 1001.
            koin.scopeRegistry.rootScope.aniApi(::SubjectsAniApi)
                .invoke { updateSubjectCollection(1001, AniUpdateSubjectCollectionRequest(AniCollectionType.DOING)) }
        }
        // Without a reload the view model would keep the guest-time errors, because the rows do
        // not refetch by themselves in this test.
        vm.reload()
        // Waits for both rows: continue watching gains the one DOING subject and recommendations
        // reaches its three items.
        waitUntil(timeoutMillis = 10_000) { vm.continueWatching.value.items.isNotEmpty() && vm.recommendations.value.items.size == 3 }
        assertEquals(listOf(1001L), vm.continueWatching.value.items.map { it.id })
        onAllNodesWithText("示例之空").fetchSemanticsNodes().let { assertEquals(3, it.size) } // one card per row
    }

    @Test
    fun `search finds a subject by its Chinese name and opens it`() = runComposeUiTest {
        // Set by the open callback; it stays null until a result is clicked.
        var opened: Long? = null
        setContent { SearchPage(SearchViewModel(koin), onOpenSubject = { opened = it }) }
        onNodeWithTag("search-field").performTextInput("港湾")
        // Submits the typed query through the field's IME action.
        onNodeWithTag("search-field").performImeAction()
        waitUntil(timeoutMillis = 10_000) { onAllNodesWithText("港湾笔记").fetchSemanticsNodes().isNotEmpty() }
        // The other seeded title must not match the query "港湾".
        assertEquals(0, onAllNodesWithText("示例之空").fetchSemanticsNodes().size)
        onNodeWithText("港湾笔记").performClick()
        // Clicking the result passes its subject id, 1002, to `onOpenSubject`.
        assertEquals(1002L, opened)
    }
}
