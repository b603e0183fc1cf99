/*
 * Both starts add the entry to the store and run the work in one coroutine of scope. A
 * non-cancellation failure there is written back to the entry as PAUSED with the error text. The
 * web download also reads the store's entries between segments, to wait while the entry is paused
 * and to stop once it is gone. It reports progress through changeEntry after each file, and every
 * HTTP body goes through fetch, which borrows a pooled client.
 */
package me.him188.ani.app.domain.media.cache

import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.statement.bodyAsBytes
import io.ktor.http.isSuccess
import java.io.File
import java.io.IOException
import java.net.URI
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import me.him188.ani.app.domain.torrent.AbstractTorrentEngine
import me.him188.ani.utils.ktor.ScopedHttpClient

/**
 * Caches media into [store]: a web video's file at its URL and, for an HLS playlist, each segment it lists, into
 * the entry's data folder (a paused entry waits before its next segment; a deleted one stops); a torrent through
 * the [torrents] engine's downloader.
 */
class MediaCacheDownloader(
    private val store: MediaCacheStore,
    private val torrents: AbstractTorrentEngine? = null,
    private val client: ScopedHttpClient = ScopedHttpClient(),
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
) {
    /** Adds [entry] to the store and downloads [url] (with [headers]) for it. */
    fun start(entry: MediaCacheEntry, url: String, headers: Map<String, String> = emptyMap()): Job =
        launchCaching(entry) { download(entry, url, headers) }

    /** Adds [entry] to the store and downloads the torrent [uri] for it. */
    fun startTorrent(entry: MediaCacheEntry, uri: String): Job = launchCaching(entry) {
        // Suspends until the engine's downloader flow gives a value; without an engine this
        // throws, and the entry ends PAUSED with "No torrent engine".
        val downloader = checkNotNull(torrents) { "No torrent engine" }.downloader.first()
        downloader.download(uri, store.dataDir(entry)) { done, total ->
            store.changeEntry(entry.id) { it.copy(downloadedBytes = done, totalBytes = total) }
        }
        store.changeEntry(entry.id) { it.copy(state = MediaCacheState.FINISHED, lastError = null) }
    }

    private fun launchCaching(entry: MediaCacheEntry, block: suspend () -> Unit): Job {
        // The entry is added before the launch, so it is in the store while the job runs; an entry
        // with the same id is replaced.
        store.add(entry)
        return scope.launch {
            try {
                block()
            } catch (e: CancellationException) {
                // Rethrown so a cancelled job ends as cancelled instead of being recorded as a
                // failure.
                throw e
            } catch (e: Exception) {
                store.changeEntry(entry.id) { it.copy(state = MediaCacheState.PAUSED, lastError = e.message ?: e.toString()) }
            }
        }
    }

    private suspend fun download(entry: MediaCacheEntry, url: String, headers: Map<String, String>) {
        val dir = store.dataDir(entry)
        val playlist = fetch(url, headers)
        File(dir, fileName(url)).writeBytes(playlist)
        val text = playlist.decodeToString()
        // Only a body starting with #EXTM3U is read as a playlist; any other body is the whole
        // video, with no segments.
        val segments = if (text.startsWith("#EXTM3U")) {
            text.lines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }
        } else emptyList()
        var done = playlist.size.toLong()
        store.changeEntry(entry.id) { it.copy(downloadedBytes = done, totalBytes = done) }
        for ((index, segment) in segments.withIndex()) {
            // Waits while this entry is PAUSED; a deleted entry also lets it go on, and the next
            // line then stops.
            store.entries.first { list -> list.none { it.id == entry.id && it.state == MediaCacheState.PAUSED } }
            if (store.entries.value.none { it.id == entry.id }) return
            val segmentUrl = URI(url).resolve(segment).toString()
            val bytes = fetch(segmentUrl, headers)
            File(dir, fileName(segmentUrl)).writeBytes(bytes)
            done += bytes.size
            // The remaining segments are estimated at the average size of those so far.
            val segmentBytes = done - playlist.size
            // For a 1000-byte playlist with 4 segments, after segments of 300 and 500 bytes (index
            // 1): done is 1800, segment bytes are 800, the average is 400, two segments are left,
            // and the total is 2600, using integer division.
            val total = done + segmentBytes / (index + 1) * (segments.size - index - 1)
            store.changeEntry(entry.id) { it.copy(downloadedBytes = done, totalBytes = total) }
        }
        store.changeEntry(entry.id) { it.copy(state = MediaCacheState.FINISHED, totalBytes = done, lastError = null) }
    }

    private suspend fun fetch(url: String, headers: Map<String, String>): ByteArray {
        val ticket = client.borrow()
        try {
            val response = ticket.client.get(url) { headers.forEach { (k, v) -> header(k, v) } }
            // A non-2xx status becomes an IOException, which launchCaching records on the entry.
            if (!response.status.isSuccess()) throw IOException("Failed to download $url: ${response.status}")
            return response.bodyAsBytes()
        } finally {
            // Returned in finally, so the client also goes back on failure and on cancellation.
            client.returnClient(ticket)
        }
    }

    private fun fileName(url: String) = URI(url).path.substringAfterLast('/').ifEmpty { "index" }
}
