package me.him188.ani.torrent.offline

/**
 * The service refused the request. See also [OfflineDownloadAuthException].
 */
class OfflineDownloadRejectedException(message: String, cause: Throwable? = null) : Exception(message, cause)
