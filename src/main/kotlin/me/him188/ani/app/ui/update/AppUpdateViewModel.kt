/*
 * Runs the update flow on its own coroutine scope and publishes every step as a copy of one
 * presentation in a MutableStateFlow. A check moves the state to Checking and then to Idle,
 * AlreadyUpToDate or HasUpdate. A download moves from Downloading with progress to Downloaded or
 * DownloadFailed. An install needs Downloaded first, goes to Installing, and returns to
 * Downloaded. Each decision reads the settings once, from the first value of the settings flow.
 */
package me.him188.ani.app.ui.update

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.io.files.Path

import me.him188.ani.app.data.repository.user.SettingsRepository
import me.him188.ani.app.platform.AniBuildConfigDesktop
import me.him188.ani.app.platform.DesktopContext
import me.him188.ani.app.tools.update.DesktopUpdateInstaller
import me.him188.ani.app.tools.update.FileDownloader
import me.him188.ani.app.tools.update.FileDownloaderState
import me.him188.ani.utils.coroutines.IO_
import me.him188.ani.utils.io.toFile

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Checks for a new version, downloads it with the app's [FileDownloader] and installs it.
 */
class AppUpdateViewModel(
    private val checker: UpdateChecker,
) : KoinComponent {
    /**
     * These dependencies are resolved lazily from Koin on first use.
     */
    private val settingsRepository: SettingsRepository by inject()
    private val downloader: FileDownloader by inject()
    private val installer: DesktopUpdateInstaller by inject()
    private val appContext: DesktopContext by inject()

    /**
     * The SupervisorJob keeps one failed launch from cancelling the other jobs in this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private var checkJob: Job? = null
    /**
     * The presentation starts with the running version and the default Idle state.
     */
    private val presentation = MutableStateFlow(AppUpdatePresentation(AniBuildConfigDesktop.versionName))
    val presentationFlow: StateFlow<AppUpdatePresentation> get() = presentation

    /** Checks at start when [me.him188.ani.app.data.models.preference.UpdateSettings.autoCheckUpdate] is on. */
    fun startAutomaticCheckLatestVersion(context: DesktopContext?) {
        // Reads the settings once. A later change of autoCheckUpdate has no effect on this call.
        scope.launch {
            if (settingsRepository.updateSettings.flow.first().autoCheckUpdate) startCheckLatestVersion(context)
        }
    }

    /**
     * Checks for a new version and, when the settings say so, downloads it into the data folder of
     * [context] (the app's own when `null`).
     */
    fun startCheckLatestVersion(context: DesktopContext?) {
        // A call made while a check is still active returns without starting another one.
        if (checkJob?.isActive == true) return
        checkJob = scope.launch {
            // Clears the previous check error as the new check begins.
            presentation.update { it.copy(state = AppUpdateState.Checking, checkUpdateError = null) }
            val newVersion = try {
                checker.checkLatestVersion()
            } catch (e: Exception) {
                // A failed check goes back to Idle and keeps the exception for the page to show.
                presentation.update { it.copy(state = AppUpdateState.Idle, checkUpdateError = e) }
                return@launch
            }
            // The checker returns null when the running version is the latest.
            if (newVersion == null) {
                presentation.update { it.copy(state = AppUpdateState.AlreadyUpToDate) }
                return@launch
            }
            presentation.update { it.copy(state = AppUpdateState.HasUpdate(newVersion)) }
            val settings = settingsRepository.updateSettings.flow.first()
            // An automatic download runs inside the check job. checkJob therefore stays active
            // until the download ends, and new checks are dropped until then.
            if (settings.autoDownloadUpdate && settings.inAppDownload) download(newVersion, context)
        }
    }

    /**
     * Launches a download separately from checkJob. This is the path the page's Download button
     * uses.
     */
    fun startDownload(newVersion: NewVersion, context: DesktopContext?) {
        scope.launch { download(newVersion, context) }
    }

    private suspend fun download(newVersion: NewVersion, context: DesktopContext?) {
        // Starts at progress 0 before the downloader reports anything.
        presentation.update { it.copy(state = AppUpdateState.Downloading(newVersion, 0f)) }
        // Files go to <dataDir>/updates, which is created if missing. The app's own context is
        // used when context is null.
        val saveDir = File((context ?: appContext).dataDir, "updates").apply { mkdirs() }
        val file = withProgress(newVersion) {
            downloader.download(
                newVersion.downloadUrlAlternatives,
                { url -> url.substringBefore('?').substringAfterLast('/') },
                Path(saveDir.path),
            )
        }
        // The downloader's final state decides the result. For any state other than Succeed or
        // Failed, the returned file is used if it is non-null; otherwise the result is
        // DownloadFailed with an exception that names that state.
        val state = when (val result = downloader.state.value) {
            is FileDownloaderState.Succeed -> AppUpdateState.Downloaded(newVersion, result.file)
            is FileDownloaderState.Failed -> AppUpdateState.DownloadFailed(newVersion, result.throwable)
            else -> file?.let { AppUpdateState.Downloaded(newVersion, it) }
                ?: AppUpdateState.DownloadFailed(newVersion, IllegalStateException("Download ended as $result"))
        }
        presentation.update { it.copy(state = state) }
    }

    /**
     * Mirrors the downloader's progress into the Downloading state while block runs. The collector
     * changes only a Downloading state, so a state set meanwhile is never replaced by progress.
     * The finally block stops the collector whether block returns or throws.
     */
    private suspend fun <R> withProgress(newVersion: NewVersion, block: suspend () -> R): R {
        val job = scope.launch {
            downloader.progress.collect { progress ->
                presentation.update {
                    if (it.state is AppUpdateState.Downloading) it.copy(state = AppUpdateState.Downloading(newVersion, progress)) else it
                }
            }
        }
        try {
            return block()
        } finally {
            job.cancel()
        }
    }

    /**
     * Installs the downloaded version; the program then starts again. Returns only when the
     * installation failed, with [AppUpdatePresentation.installationFailure] set.
     */
    suspend fun install(context: DesktopContext) {
        // Does nothing unless the current state is Downloaded.
        val downloaded = presentation.value.state as? AppUpdateState.Downloaded ?: return
        // Clears the previous install failure as this attempt starts.
        presentation.update { it.copy(state = AppUpdateState.Installing(downloaded.newVersion), installationFailure = null) }
        // The installer runs on the IO dispatcher. Its result, which is null when nothing failed,
        // becomes installationFailure.
        val failure = withContext(Dispatchers.IO_) { installer.install(downloaded.file.toFile()) }
        // Restores the Downloaded state, so the user can try installing again.
        presentation.update { it.copy(state = downloaded, installationFailure = failure) }
    }
}
