package me.him188.ani.app.ui.cache

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.runComposeUiTest
import java.io.File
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
import org.junit.jupiter.api.io.TempDir
import org.koin.dsl.koinApplication

/**
 * The cache page's actions change the entries kept in the data folder.
 */
@OptIn(ExperimentalTestApi::class)
class CacheManagementPageTest {
    @TempDir
    lateinit var dataDir: File

    @Test
    fun `pause, resume and delete from the page change the stored entries`() = runComposeUiTest {
        val koin = koinApplication { modules(mediaCacheModule(dataDir)) }.koin
        val store = koin.get<MediaCacheStore>()
        store.add(MediaCacheEntry("a", 1001, "示例之空", 5001, "1", "钟声", downloadedBytes = 50, totalBytes = 100))
        store.add(MediaCacheEntry("b", 1001, "示例之空", 5002, "2", "云上", state = MediaCacheState.FINISHED))
        val vm = CacheManagementViewModel(koin)
        setContent { CacheManagementPage(vm, onPlay = {}) }

        onNodeWithTag("cache-group-1001").performClick()
        onNodeWithTag("pause-a").performClick()
        waitForIdle()
        onNodeWithTag("cache-state-a", useUnmergedTree = true).assertTextContains("已暂停", substring = true)
        assertEquals(MediaCacheState.PAUSED, MediaCacheStore(store.dir).entries.value.first { it.id == "a" }.state)

        onNodeWithTag("resume-a").performClick()
        waitForIdle()
        assertEquals(MediaCacheState.DOWNLOADING, store.entries.value.first { it.id == "a" }.state)

        // Selection: long press, then pause the selection from the top bar.
        onNodeWithTag("cache-entry-a").performTouchInput { longClick() }
        onNodeWithTag("pause-selected").performClick()
        waitForIdle()
        assertEquals(MediaCacheState.PAUSED, store.entries.value.first { it.id == "a" }.state)
        assertEquals(MediaCacheState.FINISHED, store.entries.value.first { it.id == "b" }.state)

        onNodeWithTag("delete-a").performClick()
        onNodeWithTag("confirm-delete").performClick()
        waitForIdle()
        assertEquals(listOf("b"), MediaCacheStore(store.dir).entries.value.map { it.id })
        assertFalse(File(store.dir, "a").exists())
        koin.close()
    }

    @Test
    fun `caches move to the new cache folder at start`() = runBlocking {
        val old = File(dataDir, "old-cache")
        MediaCacheStore(old).add(MediaCacheEntry("a", 1001, "示例之空", 5001, "1", "钟声"))
        MediaCacheStorageMigrator(dataDir, old).migrateIfNeeded() // records where the caches are
        val new = File(dataDir, "new-cache")
        val migrator = MediaCacheStorageMigrator(dataDir, new)
        migrator.migrateIfNeeded()
        assertNull(migrator.status.value)
        assertFalse(old.exists())
        assertEquals(listOf("a"), MediaCacheStore(new).entries.value.map { it.id })
        assertTrue(File(new, "a").isDirectory)
    }
}
