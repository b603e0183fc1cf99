/*
 * Models the update flow as sealed states plus the snapshot the page renders. Every state after a
 * version is found carries that NewVersion, so the UI can show it or retry with it.
 */
package me.him188.ani.app.ui.update

import me.him188.ani.utils.io.SystemPath

sealed interface AppUpdateState {
    data object Idle : AppUpdateState
    data object Checking : AppUpdateState
    data object AlreadyUpToDate : AppUpdateState
    data class HasUpdate(val newVersion: NewVersion) : AppUpdateState
    data class Downloading(val newVersion: NewVersion, val progress: Float) : AppUpdateState
    data class Downloaded(val newVersion: NewVersion, val file: SystemPath) : AppUpdateState
    data class DownloadFailed(val newVersion: NewVersion, val throwable: Throwable) : AppUpdateState
    data class Installing(val newVersion: NewVersion) : AppUpdateState
}

/** Whether a version newer than the running one is known (found, downloading, downloaded or installing). */
val AppUpdateState.hasNewVersion: Boolean
    get() = this is AppUpdateState.HasUpdate || this is AppUpdateState.Downloading || this is AppUpdateState.Downloaded ||
            this is AppUpdateState.DownloadFailed || this is AppUpdateState.Installing

/**
 * Errors are kept beside the state, so a failed check or install stays visible whatever state
 * follows.
 */
data class AppUpdatePresentation(
    val currentVersion: String,
    val state: AppUpdateState = AppUpdateState.Idle,
    val checkUpdateError: Throwable? = null,
    val installationFailure: Throwable? = null,
)
