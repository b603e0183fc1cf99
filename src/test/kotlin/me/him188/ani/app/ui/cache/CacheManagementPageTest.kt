/*
 * Tests the cache management page and cache storage. It checks that the page's pause, resume,
 * selection and delete actions change both the live MediaCacheStore and what a new store reads
 * back from disk. It checks that a group menu can mark its subject watched on the stub server only
 * once the user is logged in. It checks that the storage migrator moves caches from a recorded old
 * folder to a new one.
 */
package me.him188.ani.app.ui.cache

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.runComposeUiTest
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertTrue
import kotlinx.coroutines.runBlocking
import me.him188.ani.app.domain.media.cache.MediaCacheStorageMigrator
import me.him188.ani.app.domain.media.cache.MediaCacheEntry
import me.him188.ani.app.domain.media.cache.MediaCacheState
import me.him188.ani.app.domain.media.cache.MediaCacheStore
import me.him188.ani.app.domain.media.cache.mediaCacheModule
import me.him188.ani.app.data.repository.subject.SubjectDetailsRepository
import me.him188.ani.app.data.repository.subject.subjectModule
import me.him188.ani.app.data.repository.user.UserRepository
import me.him188.ani.app.domain.session.clientModule
import me.him188.ani.datasources.api.topic.UnifiedCollectionType
import org.junit.jupiter.api.io.TempDir
import org.koin.dsl.koinApplication
import stubserver.AniApiSeed
import stubserver.AniApiStore
import stubserver.startStubServer

/**
 * The cache page's actions change the entries kept in the data folder.
 */
@OptIn(ExperimentalTestApi::class)
class CacheManagementPageTest {
    @TempDir
    lateinit var dataDir: File

    @Test
    fun `pause, resume and delete from the page change the stored entries`() = runComposeUiTest {
        // Only the cache module is needed, since this page test uses no server.
        val koin = koinApplication { modules(mediaCacheModule(dataDir)) }.koin
        val store = koin.get<MediaCacheStore>()
        // Entry a is half downloaded, 50 of 100 bytes. Entry b is finished.
        store.add(MediaCacheEntry("a", 1001, "示例之空", 5001, "1", "钟声", downloadedBytes = 50, totalBytes = 100))
        store.add(MediaCacheEntry("b", 1001, "示例之空", 5002, "2", "云上", state = MediaCacheState.FINISHED))
        val vm = CacheManagementViewModel(koin)
        setContent { CacheManagementPage(vm, onPlay = {}, onLogin = {}) }

        // Both entries belong to subject 1001, the id in this group tag.
        onNodeWithTag("cache-group-1001").performClick()
        onNodeWithTag("pause-a").performClick()
        waitForIdle()
        // The state text is only found in the unmerged tree, so the assertion searches there.
        onNodeWithTag("cache-state-a", useUnmergedTree = true).assertTextContains("已暂停", substring = true)
        // A new store over the same folder reads the pause back from disk.
        assertEquals(MediaCacheState.PAUSED, MediaCacheStore(store.dir).entries.value.first { it.id == "a" }.state)

        onNodeWithTag("resume-a").performClick()
        waitForIdle()
        assertEquals(MediaCacheState.DOWNLOADING, store.entries.value.first { it.id == "a" }.state)

        // Selection: long press, then pause the selection from the top bar.
        onNodeWithTag("cache-entry-a").performTouchInput { longClick() }
        onNodeWithTag("pause-selected").performClick()
        waitForIdle()
        // Pausing the selection changes only a, and b stays FINISHED.
        assertEquals(MediaCacheState.PAUSED, store.entries.value.first { it.id == "a" }.state)
        assertEquals(MediaCacheState.FINISHED, store.entries.value.first { it.id == "b" }.state)

        // Deleting needs the confirm dialog.
        onNodeWithTag("delete-a").performClick()
        onNodeWithTag("confirm-delete").performClick()
        waitForIdle()
        // Both the entry list on disk and a's own folder are gone.
        assertEquals(listOf("b"), MediaCacheStore(store.dir).entries.value.map { it.id })
        assertFalse(File(store.dir, "a").exists())
        koin.close()
    }

    @Test
    fun `a group's menu marks its subject watched on the app's server, after login, and deletes its caches`() {
        val mails = ConcurrentHashMap<String, String>()
        val server = startStubServer(0, aniApi = AniApiStore(AniApiSeed.load(), { email, code -> mails[email] = code }))
        val port = runBlocking { server.engine.resolvedConnectors().first().port }
        val koin = koinApplication {
            // All three modules share one data folder and the stub server URL.
            modules(clientModule(dataDir, "http://localhost:$port"), subjectModule(dataDir), mediaCacheModule(dataDir))
        }.koin
        val store = koin.get<MediaCacheStore>()
        store.add(MediaCacheEntry("a", 1001, "示例之空", 5001, "1", "钟声"))
        runComposeUiTest {
            setContent { CacheManagementPage(CacheManagementViewModel(koin), onPlay = {}, onLogin = {}) }
            onNodeWithTag("group-menu").performClick()
            onNodeWithText("看过").performClick()
            // Before login, marking the subject watched fails, and the page shows the load error
            // card.
            waitUntil(timeoutMillis = 5_000) { onAllNodesWithTag("load-error-card").fetchSemanticsNodes().isNotEmpty() }

            runBlocking {
                val users = koin.get<UserRepository>()
                // The test logs in through the repository, without using the page.
                users.loginByEmailOtp(users.sendEmailOtp("a@example.com"), mails.getValue("a@example.com"))
            }
            onNodeWithTag("group-menu").performClick()
            onNodeWithText("看过").performClick()
            // The retry succeeds, so the error card goes away.
            waitUntil(timeoutMillis = 5_000) { onAllNodesWithTag("load-error-card").fetchSemanticsNodes().isEmpty() }
            val subjects = koin.get<SubjectDetailsRepository>()
            // Polls the server until subject 1001's collection type is DONE.
            waitUntil(timeoutMillis = 5_000) {
                runBlocking { subjects.subjectCollection(1001).collectionType } == UnifiedCollectionType.DONE
            }

            onNodeWithTag("group-menu").performClick()
            onNodeWithText("删除").performClick()
            onNodeWithTag("confirm-delete").performClick()
            waitForIdle()
            // Deleting from the group menu removes every cache of the group.
            assertEquals(emptyList(), store.entries.value)
        }
        koin.close()
        server.stop(0, 0)
    }

    @Test
    fun `caches move to the new cache folder at start`() = runBlocking {
        val old = File(dataDir, "old-cache")
        MediaCacheStore(old).add(MediaCacheEntry("a", 1001, "示例之空", 5001, "1", "钟声"))
        MediaCacheStorageMigrator(dataDir, old).migrateIfNeeded() // records where the caches are
        val new = File(dataDir, "new-cache")
        // The migrator now points to a new folder and moves the caches from the recorded old one.
        val migrator = MediaCacheStorageMigrator(dataDir, new)
        migrator.migrateIfNeeded()
        // A null status after the call means the migration has finished.
        assertNull(migrator.status.value)
        assertFalse(old.exists())
        assertEquals(listOf("a"), MediaCacheStore(new).entries.value.map { it.id })
        // The entry's folder moved along with the entry list.
        assertTrue(File(new, "a").isDirectory)
    }
}
