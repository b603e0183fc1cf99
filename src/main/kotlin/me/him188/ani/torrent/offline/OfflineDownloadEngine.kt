package me.him188.ani.torrent.offline

import kotlinx.coroutines.flow.StateFlow

/**
 * Resolves a magnet/http URI into a direct stream URL using a cloud download service.
 */
interface OfflineDownloadEngine {
    /** Stable configuration key */
    val id: String

    /** Human-readable name shown in UI */
    val displayName: String

    /**
     * Whether this engine is currently usable.
     */
    val isSupported: StateFlow<Boolean>

    /**
     * Resolves [uri] (a magnet link or http URL) into a hosted file and returns its stream URL.
     *
     * @param uri magnet / http URL
     * @param pickVideoFile given the file names, returns the name of the video file to play.
     */
    suspend fun resolve(uri: String, pickVideoFile: (List<String>) -> String?): ResolvedMedia
}
