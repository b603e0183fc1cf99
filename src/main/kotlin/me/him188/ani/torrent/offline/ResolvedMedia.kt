package me.him188.ani.torrent.offline

import kotlin.time.Instant

/**
 * A video hosted on the downstream cloud drive that has been resolved for streaming
 *
 * @property streamUrl The stream URL
 * @property expiresAt Expiry time; `null` if not known
 * @property fileName Video filename
 * @property fileSize File size in bytes; `null` if not known
 * @property providerFileId The provider-side file ID, or `null` if not known
 */
data class ResolvedMedia(
    val streamUrl: String,
    @JvmField val expiresAt: Instant?,
    val fileName: String?,
    @JvmField val fileSize: Long?,
    @JvmField val providerFileId: String?,
)
