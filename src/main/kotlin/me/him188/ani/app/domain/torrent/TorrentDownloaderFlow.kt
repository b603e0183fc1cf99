/*
 * Wraps a config flow lazily: each collect call collects the upstream through a new
 * TorrentDownloaderCollector, emitting one downloader per config.
 */
package me.him188.ani.app.domain.torrent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import me.him188.ani.app.torrent.api.TorrentDownloader

class TorrentDownloaderFlow(
    private val upstream: Flow<TorrentServerConfig>,
    private val engine: AbstractTorrentEngine
) : Flow<TorrentDownloader> {
    override suspend fun collect(collector: FlowCollector<TorrentDownloader>) {
        upstream.collect(TorrentDownloaderCollector(collector, engine))
    }
}
