package me.him188.ani.app.tools.update

import java.util.concurrent.CancellationException

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.io.files.Path

import me.him188.ani.utils.io.SystemPath

/**
 * Downloads a package from the first of [download]'s URLs that works.
 */
interface FileDownloader {
    val state: StateFlow<FileDownloaderState>

    /** From 0f to 1f. */
    val progress: Flow<Float>

    /**
     * Saves the package into [saveDir] under the name [filenameProvider] gives for the URL used.
     * Returns `null` when a download is already running or every URL failed ([state] tells which).
     */
    suspend fun download(
        alternativeUrls: List<String>,
        filenameProvider: (url: String) -> String,
        saveDir: Path,
    ): SystemPath?
}

sealed interface FileDownloaderState {
    data object Idle : FileDownloaderState
    data object Downloading : FileDownloaderState

    /** A finished download; a new one may start from here. */
    sealed interface Completed : FileDownloaderState

    /**
     * @param verified the file was checked against the package's manifest
     * @param sha256 the file's SHA-256, when known
     */
    data class Succeed(val url: String, val file: SystemPath, val verified: Boolean, val sha256: String?) : Completed
    data class Failed(val throwable: Throwable) : Completed
    data class Cancelled(val cause: CancellationException) : Completed
}
