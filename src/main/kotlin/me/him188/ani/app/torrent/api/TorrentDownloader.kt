package me.him188.ani.app.torrent.api

import java.io.File

/**
 * A session of a torrent engine, downloading and seeding; [close] ends it.
 */
interface TorrentDownloader : AutoCloseable {
    override fun close()

    /** Downloads [uri] (a magnet link or torrent file URL) into [saveDir], telling the bytes done and in all; returns once complete. */
    suspend fun download(uri: String, saveDir: File, onProgress: (downloaded: Long, total: Long) -> Unit)
}
