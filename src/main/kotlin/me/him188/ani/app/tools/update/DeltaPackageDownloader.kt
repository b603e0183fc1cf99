package me.him188.ani.app.tools.update

import java.util.concurrent.CancellationException

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.io.files.Path

import me.him188.ani.utils.io.SystemPath
import me.him188.ani.utils.logging.getLogger

import org.slf4j.LoggerFactory

/**
 * [FileDownloader] that prefers downloading a delta package and assembling the full package from it.
 *
 * Each source is tried in turn; if the delta assembly fails for all of them, the download falls back
 * to [fallback], which downloads the full package directly.
 */
class DeltaPackageDownloader(
    private val assembler: DeltaPackageAssembler,
    private val fallback: FileDownloader,
) : FileDownloader {
    override val state: MutableStateFlow<FileDownloaderState> = MutableStateFlow(FileDownloaderState.Idle)

    private val _progress: MutableStateFlow<Float> = MutableStateFlow(0f)
    override val progress: Flow<Float> get() = _progress

    override suspend fun download(
        alternativeUrls: List<String>,
        filenameProvider: (url: String) -> String,
        saveDir: Path,
    ): SystemPath? {
        require(alternativeUrls.isNotEmpty()) { "No URLs provided." }

        // A new download can only start from Idle or Completed.
        while (true) {
            val previous = state.value
            if (previous != FileDownloaderState.Idle && previous !is FileDownloaderState.Completed) {
                return null
            }
            // compareAndSet retries if another caller changed the state in between, so only one
            // call claims Downloading and any concurrent call returns null.
            if (state.compareAndSet(previous, FileDownloaderState.Downloading)) break
        }
        // Reset so progress left at 1f by an earlier completed run is not reported for this one.
        _progress.value = 0f

        var cancellation: CancellationException? = null
        for (url in alternativeUrls) {
            try {
                val packageName = filenameProvider(url)
                val manifestUrl = DesktopPackageManifest.manifestUrlOf(url)
                val path = assembler.assemble(
                    packageName = packageName,
                    manifestUrl = manifestUrl,
                    packageUrl = { url },
                    saveDir = saveDir,
                    onProgress = { progress -> _progress.value = progress.fraction },
                )
                _progress.value = 1f
                state.value = FileDownloaderState.Succeed(url, path, true, null)
                return path
            } catch (e: CancellationException) {
                // Cooperative cancellation must not be swallowed: record it and propagate instead of
                // trying the next source.
                cancellation = e
                break
            } catch (e: Throwable) {
                // Any other failure, including one from filenameProvider or manifestUrlOf, moves
                // on to the next URL.
                logger.warn("Delta download from $url failed, trying the next source", e)
            }
        }

        if (cancellation != null) {
            state.value = FileDownloaderState.Cancelled(cancellation)
            throw cancellation
        }

        logger.info("Delta download failed for all sources, falling back to a full download")
        // Reached only when every URL failed on the delta path; the fallback is given the full URL
        // list again.
        return fallbackDownload(alternativeUrls, filenameProvider, saveDir)
    }

    private suspend fun fallbackDownload(
        alternativeUrls: List<String>,
        filenameProvider: (url: String) -> String,
        saveDir: Path,
    ): SystemPath? = coroutineScope {
        // Mirror the fallback's progress and state.
        val progressJob = launch {
            // Runs alongside fallback.download and is cancelled in finally, so it never outlives
            // this call.
            fallback.progress.collect { _progress.value = it }
        }
        try {
            fallback.download(alternativeUrls, filenameProvider, saveDir)
        } finally {
            progressJob.cancel()
            // Copied even when download throws, so this state follows the fallback's final state.
            state.value = fallback.state.value
            if (state.value is FileDownloaderState.Succeed) {
                // Set explicitly on success, because the mirrored value may not have caught the
                // fallback's last emission before collection was cancelled.
                _progress.value = 1f
            }
        }
    }

    private companion object {
        private val logger = LoggerFactory.getILoggerFactory().getLogger(DeltaPackageDownloader::class.java)
    }
}
