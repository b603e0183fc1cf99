package me.him188.ani.app.domain.media.cache

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import org.koin.core.module.Module
import org.koin.dsl.module

enum class MediaCacheState { DOWNLOADING, PAUSED, FINISHED }

/**
 * One cached episode: its data lives in the folder [id] beside the store's index.
 */
@Serializable
data class MediaCacheEntry(
    val id: String,
    val subjectId: Long,
    val subjectName: String,
    val episodeId: Long,
    val episodeSort: String,
    val episodeName: String,
    val state: MediaCacheState = MediaCacheState.DOWNLOADING,
    val downloadedBytes: Long = 0,
    val totalBytes: Long = 0,
    val peers: Int = 0,
    val lastError: String? = null,
    val createdAtMillis: Long = 0,
) {
    /** Downloaded share in 0..1; a finished entry is whole. */
    val progress: Float
        get() = when {
            state == MediaCacheState.FINISHED -> 1f
            totalBytes <= 0 -> 0f
            else -> (downloadedBytes.toFloat() / totalBytes).coerceIn(0f, 1f)
        }
}

/**
 * The media caches kept in [dir]: an index (`index.json`) of [MediaCacheEntry] and one data folder per entry.
 * Every change is written to the index at once.
 */
class MediaCacheStore(val dir: File) {
    private val indexFile = File(dir, "index.json")
    private val json = Json { ignoreUnknownKeys = true; prettyPrint = true }
    private val serializer = ListSerializer(MediaCacheEntry.serializer())
    private val entriesFlow = MutableStateFlow(load())
    val entries: StateFlow<List<MediaCacheEntry>> = entriesFlow.asStateFlow()

    private fun load(): List<MediaCacheEntry> =
        if (indexFile.isFile) json.decodeFromString(serializer, indexFile.readText()) else emptyList()

    @Synchronized
    private fun change(transform: (List<MediaCacheEntry>) -> List<MediaCacheEntry>) {
        entriesFlow.update(transform)
        dir.mkdirs()
        val temp = File(dir, "index.json.tmp")
        temp.writeText(json.encodeToString(serializer, entriesFlow.value))
        temp.renameTo(indexFile) || run { indexFile.delete(); temp.renameTo(indexFile) }
    }

    fun changeEntry(id: String, transform: (MediaCacheEntry) -> MediaCacheEntry) =
        change { list -> list.map { if (it.id == id) transform(it) else it } }

    fun add(entry: MediaCacheEntry) {
        File(dir, entry.id).mkdirs()
        change { list -> list.filter { it.id != entry.id } + entry }
    }

    /** A downloading entry stops; others stay as they are. */
    fun pause(id: String) = changeEntry(id) {
        if (it.state == MediaCacheState.DOWNLOADING) it.copy(state = MediaCacheState.PAUSED) else it
    }

    /** A paused entry downloads again; others stay as they are. */
    fun resume(id: String) = changeEntry(id) {
        if (it.state == MediaCacheState.PAUSED) it.copy(state = MediaCacheState.DOWNLOADING) else it
    }

    /** Removes the entry and its data folder. */
    fun delete(id: String) {
        change { list -> list.filter { it.id != id } }
        File(dir, id).deleteRecursively()
    }

    /** The data folder of [entry]. */
    fun dataDir(entry: MediaCacheEntry): File = File(dir, entry.id)
}

sealed interface MediaCacheMigrationStatus {
    data object Migrating : MediaCacheMigrationStatus
    data class Failed(val message: String) : MediaCacheMigrationStatus
}

/**
 * Moves the caches to [target] when the folder they were last kept in (recorded in [dataDir]) is another one,
 * e.g. after the cache-folder setting changed. [status] is `null` when no move runs or failed.
 */
class MediaCacheStorageMigrator(dataDir: File, private val target: File) {
    private val record = File(dataDir, "media-cache-location.txt")
    private val statusFlow = MutableStateFlow<MediaCacheMigrationStatus?>(null)
    val status: StateFlow<MediaCacheMigrationStatus?> = statusFlow.asStateFlow()

    private fun recorded(): File? = record.takeIf { it.isFile }?.readText()?.trim()?.takeIf { it.isNotEmpty() }?.let(::File)

    /** Where the caches are: the recorded folder (the old one while a move failed), else [target]. */
    val location: File get() = recorded() ?: target

    /** On failure the caches stay where they were and the move is tried again at the next start. */
    suspend fun migrateIfNeeded() = withContext(Dispatchers.IO) {
        val previous = recorded()
        if (previous != null && previous.absoluteFile != target.absoluteFile && previous.isDirectory) {
            statusFlow.value = MediaCacheMigrationStatus.Migrating
            try {
                previous.copyRecursively(target, overwrite = true)
                previous.deleteRecursively()
            } catch (e: Exception) {
                statusFlow.value = MediaCacheMigrationStatus.Failed(e.message ?: e.toString())
                return@withContext
            }
        }
        record.parentFile?.mkdirs()
        record.writeText(target.absolutePath)
        statusFlow.value = null
    }

    fun dismissError() {
        statusFlow.value = null
    }
}

/**
 * The media-cache store, kept in [cacheDir]: the `ani.cache.dir` / `ANI_CACHE_DIR` setting, else `media-cache`
 * of [dataDir]; and the migrator that moves the caches there when that folder changed (the store opens where
 * the caches are, so the old folder while the move failed); and the source that plays the finished caches.
 */
fun mediaCacheModule(
    dataDir: File,
    cacheDir: File = (System.getProperty("ani.cache.dir") ?: System.getenv("ANI_CACHE_DIR"))?.let(::File)
        ?: File(dataDir, "media-cache"),
): Module = module {
    single { MediaCacheStorageMigrator(dataDir, cacheDir) }
    single { MediaCacheStore(get<MediaCacheStorageMigrator>().location) }
    single { MediaCacheDownloader(get(), getOrNull()) }
    single { LocalCacheMediaSource(get()) }
}
