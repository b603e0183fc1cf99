package me.him188.ani.app.data.models.preference

import kotlinx.serialization.Serializable

@Serializable
data class UpdateSettings(
    /** Check for a new version when the program starts. */
    val autoCheckUpdate: Boolean = true,
    /** Download a new version as soon as it is found. */
    val autoDownloadUpdate: Boolean = false,
    /** Download inside the program; otherwise the download URL is opened in the browser. */
    val inAppDownload: Boolean = true,
)
