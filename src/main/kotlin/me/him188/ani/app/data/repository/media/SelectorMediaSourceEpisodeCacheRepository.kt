package me.him188.ani.app.data.repository.media

import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption
import kotlin.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import me.him188.ani.app.domain.mediasource.web.WebSearchEpisodeInfo
import me.him188.ani.app.domain.mediasource.web.WebSearchSubjectInfo
import org.slf4j.LoggerFactory

/**
 * Episode lists that web sources found for a subject, kept in [file] (in the data folder) until
 * their TTL runs out, so the next fetch of the same subject needs no search. No list is kept
 * longer than the current [webSearchCacheTtl] setting.
 */
class SelectorMediaSourceEpisodeCacheRepository(
    private val file: Path,
    private val webSearchCacheTtl: Flow<Duration> = flowOf(Duration.INFINITE),
    private val clock: () -> Long = System::currentTimeMillis,
) {
    /** The episode list found for [webSubjectInfo] when [cacheKeyword] was searched. */
    @Serializable
    data class Entry(
        val subjectId: Int?,
        val mediaSourceId: String,
        val cacheKeyword: String,
        val webSubjectInfo: WebSearchSubjectInfo,
        val webEpisodeInfos: List<WebSearchEpisodeInfo>,
        val expiresAtMillis: Long,
    )

    private val lock = Mutex()
    private var entries: List<Entry>? = null

    /** The fresh entries saved for the subject when [subjectName] was searched. */
    suspend fun getCache(subjectId: Int?, mediaSourceId: String, subjectName: String): List<Entry> {
        val now = clock()
        return loaded().filter {
            it.subjectId == subjectId && it.mediaSourceId == mediaSourceId && it.cacheKeyword == subjectName &&
                    it.expiresAtMillis > now
        }
    }

    /** The keywords with fresh entries for the subject, in the order they were saved. */
    suspend fun getCachedKeywords(subjectId: Int, mediaSourceId: String): List<String> {
        val now = clock()
        return loaded()
            .filter { it.subjectId == subjectId && it.mediaSourceId == mediaSourceId && it.expiresAtMillis > now }
            .map { it.cacheKeyword }
            .distinct()
    }

    /**
     * Saves the episode list, replacing the one saved before for the same subject, source, keyword
     * and found subject. A [ttl] (or setting) of zero or less saves nothing.
     */
    suspend fun addCache(
        subjectId: Int?,
        mediaSourceId: String,
        cacheKeyword: String,
        subjectInfo: WebSearchSubjectInfo,
        episodeInfos: List<WebSearchEpisodeInfo>,
        ttl: Duration,
    ) {
        val ttl = minOf(ttl, webSearchCacheTtl.first())
        if (!ttl.isPositive()) return
        val now = clock()
        val entry = Entry(subjectId, mediaSourceId, cacheKeyword, subjectInfo, episodeInfos, now + ttl.inWholeMilliseconds)
        lock.withLock {
            val kept = load().filterNot {
                it.expiresAtMillis <= now || (it.subjectId == subjectId && it.mediaSourceId == mediaSourceId &&
                        it.cacheKeyword == cacheKeyword && it.webSubjectInfo.internalId == subjectInfo.internalId)
            }
            val updated = kept + entry
            entries = updated
            save(updated)
        }
    }

    private suspend fun loaded(): List<Entry> = lock.withLock { load() }

    private suspend fun load(): List<Entry> = entries ?: withContext(Dispatchers.IO) {
        try {
            if (Files.exists(file)) json.decodeFromString(serializer, Files.readString(file)) else emptyList()
        } catch (e: Exception) {
            // A damaged cache file only costs a new search, so it is dropped.
            logger.warn("Cannot read episode cache $file, starting empty", e)
            emptyList()
        }
    }.also { entries = it }

    private suspend fun save(list: List<Entry>) = withContext(Dispatchers.IO) {
        file.parent?.let { Files.createDirectories(it) }
        val temp = file.resolveSibling("${file.fileName}.tmp")
        Files.writeString(temp, json.encodeToString(serializer, list))
        Files.move(temp, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE)
    }

    private companion object {
        val json = Json { ignoreUnknownKeys = true }
        val serializer = ListSerializer(Entry.serializer())
        val logger = LoggerFactory.getLogger(SelectorMediaSourceEpisodeCacheRepository::class.java)
    }
}
