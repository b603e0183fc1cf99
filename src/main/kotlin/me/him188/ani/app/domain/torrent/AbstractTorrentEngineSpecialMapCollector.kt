package me.him188.ani.app.domain.torrent

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.job
import me.him188.ani.app.torrent.api.TorrentDownloader

class AbstractTorrentEngineSpecialMapCollector(
    private val downstream: FlowCollector<TorrentDownloader>,
    private val engine: AbstractTorrentEngine
) : FlowCollector<TorrentServerConfig> {
    override suspend fun emit(value: TorrentServerConfig) {
        val config = value
        // Suspends until the engine is initialized, so newInstance never runs on an unready
        // engine.
        engine.initialized.await()
        val downloader = engine.newInstance(config)
        // Close the downloader once the engine's scope completes
        engine.scope.coroutineContext.job
            .invokeOnCompletion { downloader.close() }
        // Older downloaders are not closed when a newer config arrives; all close together when
        // the engine scope ends.
        downstream.emit(downloader)
    }
}
