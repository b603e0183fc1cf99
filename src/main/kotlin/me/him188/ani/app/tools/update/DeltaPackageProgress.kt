/*
 * Immutable value with downloaded and total byte counts plus a separate float fraction.
 */
package me.him188.ani.app.tools.update

data class DeltaPackageProgress(
    val downloadedBytes: Long,
    val totalDownloadBytes: Long,
    val fraction: Float,
)
