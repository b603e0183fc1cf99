package me.him188.ani.app.torrent.api

/**
 * A session of a torrent engine, downloading and seeding; [close] ends it.
 */
interface TorrentDownloader : AutoCloseable {
    override fun close()
}
