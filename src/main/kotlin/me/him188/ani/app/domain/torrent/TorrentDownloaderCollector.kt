/*
 * Creates a downloader from the engine for each server config it receives and forwards it
 * downstream; each downloader's lifetime is tied to the engine's scope, not to this flow's
 * collection.
 */
package me.him188.ani.app.domain.torrent

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.job
import me.him188.ani.app.torrent.api.TorrentDownloader

class TorrentDownloaderCollector(
    private val downstream: FlowCollector<TorrentDownloader>,
    private val engine: AbstractTorrentEngine
) : FlowCollector<TorrentServerConfig> {
    override suspend fun emit(value: TorrentServerConfig) {
        // Suspends here, so newInstance runs only after initialization finishes.
        engine.initialized.await()
        val downloader = engine.newInstance(value)
        // Close the downloader once the engine's scope completes
        engine.scope.coroutineContext.job
            .invokeOnCompletion { downloader.close() }
        downstream.emit(downloader)
    }
}
