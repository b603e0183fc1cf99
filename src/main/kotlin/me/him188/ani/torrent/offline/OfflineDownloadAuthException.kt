/*
 * Exception with a message and optional cause, for authentication failures.
 */
package me.him188.ani.torrent.offline

class OfflineDownloadAuthException(message: String, cause: Throwable? = null) : Exception(message, cause)
