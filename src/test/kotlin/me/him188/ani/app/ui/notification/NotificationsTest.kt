/*
 * Tests announcements, the notification center, the update banner and guest errors against the
 * stub server, with a hand-built seed in place of the default one. The Koin container is built
 * lazily over the client and notification modules. `repository` and `badge` re-resolve from it on
 * each access, and `summaryWhere` polls the badge manager's unread summary until a condition
 * holds. The update-banner test instead starts the full app graph in global Koin, with a second
 * stub server that serves versions from a temporary directory.
 */
package me.him188.ani.app.ui.notification

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runComposeUiTest
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import io.ktor.server.engine.EmbeddedServer
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import me.him188.ani.app.data.models.notification.NotificationGroup
import me.him188.ani.app.desktop.appModules
import me.him188.ani.app.platform.DesktopContext
import me.him188.ani.app.ui.main.AniAppContent
import me.him188.ani.app.ui.update.AppUpdateState
import me.him188.ani.app.ui.update.AppUpdateViewModel
import me.him188.ani.app.ui.update.currentPlatformKey
import me.him188.ani.app.ui.update.startStub
import me.him188.ani.stubs.server.UpdateStore
import me.him188.ani.stubs.server.updateRoutes
import me.him188.ani.app.data.models.notification.NotificationUnreadSummary
import me.him188.ani.app.data.repository.RepositoryException
import me.him188.ani.app.data.repository.notification.NotificationRepository
import me.him188.ani.app.data.repository.notification.NotificationRepositoryImpl
import me.him188.ani.app.data.repository.user.UserRepository
import me.him188.ani.app.domain.foundation.LoadError
import me.him188.ani.app.domain.notification.NotificationBadgeManager
import me.him188.ani.app.domain.notification.notificationModule
import me.him188.ani.app.domain.session.clientModule
import me.him188.ani.client.models.AniAnnouncement
import me.him188.ani.client.models.AniNotification
import org.junit.jupiter.api.io.TempDir
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.koinApplication
import stubserver.AniApiSeed
import stubserver.AniApiStore
import stubserver.startStubServer

/**
 * Announcements and the notification center through the app's repository and view models, against the stub server.
 */
class NotificationsTest {
    @TempDir
    lateinit var dataDir: File

    private val mails = ConcurrentHashMap<String, String>()
    /**
     * The seed has six empty lists, then announcements a1 to a105 timed at 1000 times their
     * number, so a105 is the newest. It also has notifications n1 and n2 of type SYSTEM and n3 of
     * type ACCOUNT_SECURITY, timed from 1000 to 3000.
     */
    private val seed = AniApiSeed(
        emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(),
        announcements = (1..105).map { AniAnnouncement("a$it", "notice", "公告 $it", "正文 $it", it == 1, 1_000L * it) },
        notifications = listOf(
            AniNotification("n1", "SYSTEM", "system", 1_000, false, "欢迎"),
            AniNotification("n2", "SYSTEM", "system", 2_000, false, "维护"),
            AniNotification("n3", "ACCOUNT_SECURITY", "account", 3_000, false, "新的登录"),
        ),
    )
    private val server: EmbeddedServer<*, *> = startStubServer(0, aniApi = AniApiStore(seed, { email, code -> mails[email] = code }))
    private val koin: Koin by lazy {
        val port = runBlocking { server.engine.resolvedConnectors().first().port }
        koinApplication { modules(clientModule(dataDir, "http://localhost:$port"), notificationModule()) }.koin
    }
    /**
     * Cast to the implementation type; the cast throws ClassCastException if the module binds a
     * different class.
     */
    private val repository get() = koin.get<NotificationRepository>() as NotificationRepositoryImpl
    private val badge get() = koin.get<NotificationBadgeManager>()

    @AfterTest
    fun stop() {
        koin.close()
        server.stop(0, 0)
    }

    /**
     * The code comes back through `mails`, so the stub must have sent it before `getValue` runs.
     */
    private suspend fun login(email: String = "user@example.com") {
        val users = koin.get<UserRepository>()
        users.loginByEmailOtp(users.sendEmailOtp(email), mails.getValue(email))
    }

    /**
     * Skips the initial null and any summary that fails the predicate; after 10 seconds
     * `withTimeout` throws TimeoutCancellationException and fails the test.
     */
    private suspend fun summaryWhere(predicate: (NotificationUnreadSummary) -> Boolean): NotificationUnreadSummary =
        withTimeout(10_000) { badge.summary.first { it != null && predicate(it) }!! }

    @Test
    fun `announcements page by cursor, guests see no read state, marks are kept per user`() = runBlocking {
        val source = repository.announcementsPagingSource()
        // The requested load size is 20, yet the page holds 100 items, so the page size is decided
        // by the repository or the server, not by LoadParams.
        val first = source.load(LoadParams.Refresh(null, 20, false)) as LoadResult.Page
        assertEquals(100, first.data.size)
        assertEquals(null, first.data.first().read)
        val second = source.load(LoadParams.Append(first.nextKey!!, 20, false)) as LoadResult.Page
        // The second page holds the five that follow the first page, newest first, and its null
        // next key ends paging.
        assertEquals(listOf("a6", "a5", "a4", "a3", "a2"), second.data.map { it.id })
        assertNull(second.nextKey)

        login()
        // The duplicated id must not make marking fail; afterwards a7 reads as read and the
        // neighbouring a8 stays unread.
        repository.markAnnouncementsRead(listOf("a7", "a7"))
        assertEquals(true, repository.getAnnouncement("a7")?.read)
        assertEquals(false, repository.getAnnouncement("a8")?.read)
        // An unknown id yields null rather than an exception.
        assertNull(repository.getAnnouncement("missing"))
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun `opening the announcements marks the loaded ones read and the badge falls`() = runComposeUiTest {
        // After the login, a refresh is requested so the badge summary reflects the user's unread
        // count, which here is all 105 announcements.
        runBlocking { login() }
        badge.requestRefresh()
        runBlocking { summaryWhere { it.unreadAnnouncementCount == 105 } }
        val vm = AnnouncementsViewModel(koin)
        setContent { AnnouncementsScreen(vm, onNavigateToDetail = {}, onLogin = {}) }
        waitUntil(timeoutMillis = 10_000) { onAllNodesWithTag(AnnouncementTestTags.item("a1")).fetchSemanticsNodes().isNotEmpty() }
        // The cutoff is the newest time loaded, so it covers the announcements not loaded yet too.
        runBlocking { summaryWhere { it.unreadAnnouncementCount == 0 } }
        // Cancels the view model's background coroutines so they do not outlive the test's Koin
        // container and server.
        vm.backgroundScope.cancel()
    }

    @Test
    fun `notification center lists by group, marks one and all read, the summary follows`() = runBlocking {
        login()
        // Asks for the SYSTEM group with an empty set as the second argument; the result comes
        // newest first, n2 before n1.
        val system = repository.notificationsPagingSource(NotificationGroup.SYSTEM, emptySet())
            .load(LoadParams.Refresh(null, 20, false)) as LoadResult.Page
        assertEquals(listOf("n2", "n1"), system.data.map { it.id })

        val vm = NotificationCenterViewModel(koin)
        // Marking is done only after the view model reports that the user is authorized.
        withTimeout(10_000) { vm.access.first { it == NotificationAccess.AUTHORIZED } }
        // `last()` is n1, the oldest. The summary then counts n2 under SYSTEM and n3 under
        // ACCOUNT, so ACCOUNT_SECURITY notifications are counted in the ACCOUNT group.
        vm.markRead(system.data.last())
        summaryWhere { it.counts == mapOf(NotificationGroup.SYSTEM to 1, NotificationGroup.ACCOUNT to 1) }
        assertEquals(true, repository.getNotification("n1")?.read)

        vm.markAllRead()
        // Once everything is read, groups with no unread items are left out of the map rather than
        // kept with a zero.
        summaryWhere { it.counts.isEmpty() }
        assertEquals(true, repository.getNotification("n3")?.read)
        vm.backgroundScope.cancel()
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun `the update banner shows only while a newer version is known and opens the update page`() {
        // The update server reads versions from `default/<version>/<platform key>` folders; 6.4.0
        // gets a folder but no version.txt.
        val versions = File(dataDir, "update-server/default")
        File(versions, "6.4.0/${currentPlatformKey()}").mkdirs()
        // `startStub` returns the running server together with its URL.
        val (updateServer, url) = startStub { updateRoutes(UpdateStore(File(dataDir, "update-server"), manifests = false)) }
        // The property is set before Koin starts, so the app graph points at this stub; it is
        // cleared in `finally`.
        System.setProperty("ani.update.servers", url)
        // The app's data sits under "app" so it stays apart from the update server's files in the
        // same temporary directory.
        startKoin { modules(appModules(DesktopContext(File(dataDir, "app")))) }
        try {
            val update = GlobalContext.get().get<AppUpdateViewModel>()
            runComposeUiTest {
                setContent { AniAppContent() }
                // Opens the notifications page, which is where the banner would appear.
                onAllNodesWithText("通知").onFirst().performClick()
                update.startCheckLatestVersion(null)
                // The first check must settle to AlreadyUpToDate before the banner's absence is
                // asserted; otherwise the assertion could pass only because the check had not
                // finished yet.
                runBlocking { withTimeout(10_000) { update.presentationFlow.first { it.state == AppUpdateState.AlreadyUpToDate } } }
                waitForIdle()
                onAllNodesWithTag("notification-update-banner").assertCountEquals(0)

                // Writing a 6.5.0 version.txt publishes a newer version, which the second check
                // finds.
                File(versions, "6.5.0/${currentPlatformKey()}/version.txt").apply { parentFile.mkdirs() }.writeText("6.5.0")
                update.startCheckLatestVersion(null)
                waitUntil(timeoutMillis = 10_000) { onAllNodesWithTag("notification-update-banner-action").fetchSemanticsNodes().isNotEmpty() }
                onNodeWithTag("notification-update-banner-action").performClick()
                // The banner's action leads to the update page, which names the new version.
                onNodeWithText("新版本：6.5.0").assertExists()
            }
        } finally {
            stopKoin()
            System.clearProperty("ani.update.servers")
            updateServer.stop(0, 0)
        }
    }

    @Test
    fun `a guest is asked to log in for notifications`() = runBlocking {
        // No login here; `runCatching` captures the thrown error. The cast fails with
        // ClassCastException if the error is of another type or missing.
        val error = runCatching { repository.getNotification("n1") }.exceptionOrNull()
        assertEquals(LoadError.RequiresLogin, LoadError.fromException(error as RepositoryException))
    }
}
