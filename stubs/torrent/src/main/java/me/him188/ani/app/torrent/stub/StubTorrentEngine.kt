// Stand-in for the native torrent engine, an outside program that can't be had here. It starts at once and its
// downloaders only keep the config they were made with; nothing is downloaded or seeded: a download finds no peers
// and stays at nothing done until it is cancelled.
package me.him188.ani.app.torrent.stub

import java.io.File
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.Flow
import me.him188.ani.app.domain.torrent.AbstractTorrentEngine
import me.him188.ani.app.domain.torrent.TorrentServerConfig
import me.him188.ani.app.torrent.api.TorrentDownloader

class StubTorrentEngine(config: Flow<TorrentServerConfig>) : AbstractTorrentEngine(config) {
    init {
        initialized.complete(Unit)
    }

    override suspend fun newInstance(config: TorrentServerConfig): TorrentDownloader = StubTorrentDownloader(config)
}

class StubTorrentDownloader(val config: TorrentServerConfig) : TorrentDownloader {
    @Volatile
    var isClosed: Boolean = false
        private set

    override fun close() {
        isClosed = true
    }

    override suspend fun download(uri: String, saveDir: File, onProgress: (downloaded: Long, total: Long) -> Unit) {
        saveDir.mkdirs()
        onProgress(0, 0)
        awaitCancellation()
    }
}
