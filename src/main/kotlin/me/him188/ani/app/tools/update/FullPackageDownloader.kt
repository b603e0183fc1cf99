/*
 * Downloads a package by trying each URL in order and keeping the first one that completes. The
 * state flow guards against overlapping calls. A call goes ahead only from Idle or a Completed
 * state and moves the state to Downloading with a compare-and-set. It then ends in Succeed,
 * Cancelled or Failed. fetch streams the body into a `.part` file and updates progress as bytes
 * arrive. The file is moved onto the target name only after the body ends, so a failed attempt
 * never writes to the target.
 */
package me.him188.ani.app.tools.update

import io.ktor.client.plugins.timeout
import io.ktor.client.request.prepareGet
import io.ktor.client.statement.bodyAsChannel
import io.ktor.http.contentLength
import io.ktor.http.isSuccess
import io.ktor.utils.io.readAvailable

import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.util.concurrent.CancellationException

import kotlin.time.Duration.Companion.minutes

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import kotlinx.io.files.Path

import me.him188.ani.utils.coroutines.IO_
import me.him188.ani.utils.io.SystemPath
import me.him188.ani.utils.io.resolve
import me.him188.ani.utils.io.toFile
import me.him188.ani.utils.ktor.ScopedHttpClient
import me.him188.ani.utils.logging.getLogger

import org.slf4j.LoggerFactory

/**
 * [FileDownloader] that downloads the whole package with a plain GET, trying each URL in turn.
 */
class FullPackageDownloader(
    private val client: ScopedHttpClient,
) : FileDownloader {
    override val state: MutableStateFlow<FileDownloaderState> = MutableStateFlow(FileDownloaderState.Idle)

    private val _progress: MutableStateFlow<Float> = MutableStateFlow(0f)
    override val progress: Flow<Float> get() = _progress

    override suspend fun download(
        alternativeUrls: List<String>,
        filenameProvider: (url: String) -> String,
        saveDir: Path,
    ): SystemPath? {
        // Two racing calls can both pass this check with the same previous value. compareAndSet
        // lets only one of them switch to Downloading, and the other returns null.
        val previous = state.value
        if (previous != FileDownloaderState.Idle && previous !is FileDownloaderState.Completed) return null
        if (!state.compareAndSet(previous, FileDownloaderState.Downloading)) return null
        _progress.value = 0f

        // Stays as the result when the list is empty. Otherwise each failed URL replaces it, so
        // Failed reports the last error.
        var failure: Throwable = IllegalArgumentException("No URLs provided.")
        for (url in alternativeUrls) {
            try {
                val target = saveDir.resolve(filenameProvider(url))
                withContext(Dispatchers.IO_) { fetch(url, target.toFile()) }
                _progress.value = 1f
                // A plain GET checks nothing against a manifest, so verified is false and sha256
                // is null.
                state.value = FileDownloaderState.Succeed(url, target, false, null)
                return target
            } catch (e: CancellationException) {
                state.value = FileDownloaderState.Cancelled(e)
                throw e
            } catch (e: Throwable) {
                logger.warn("Download from $url failed, trying the next source", e)
                failure = e
            }
        }
        state.value = FileDownloaderState.Failed(failure)
        return null
    }

    /** Streams [url] into a partial file that replaces [file] once complete. */
    private suspend fun fetch(url: String, file: File) {
        file.parentFile?.mkdirs()
        val partFile = File("${file.path}.part")
        val ticket = client.borrow()
        try {
            ticket.client.prepareGet(url) {
                timeout { requestTimeoutMillis = 30.minutes.inWholeMilliseconds }
            }.execute { response ->
                if (!response.status.isSuccess()) throw IOException("Failed to download $url: ${response.status}")
                // This is -1 when the server sends no length. Progress then does not move until
                // the caller sets 1f on success.
                val total = response.contentLength() ?: -1L
                val channel = response.bodyAsChannel()
                partFile.outputStream().use { out ->
                    val buffer = ByteArray(65536)
                    var done = 0L
                    while (true) {
                        val read = channel.readAvailable(buffer, 0, buffer.size)
                        if (read < 0) break
                        out.write(buffer, 0, read)
                        done += read
                        // For example, 32768 of 131072 bytes gives 0.25. The cap at 1f covers a
                        // body longer than its declared length.
                        if (total > 0) _progress.value = (done.toFloat() / total).coerceAtMost(1f)
                    }
                }
            }
            Files.move(partFile.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING)
        } finally {
            // Runs in finally, so the borrowed client is returned even when the request fails or
            // is cancelled.
            client.returnClient(ticket)
            // After a successful move, no part file is left to delete. This call only removes what
            // a failed or cancelled transfer left behind.
            partFile.delete()
        }
    }

    private companion object {
        private val logger = LoggerFactory.getILoggerFactory().getLogger(FullPackageDownloader::class.java)
    }
}
