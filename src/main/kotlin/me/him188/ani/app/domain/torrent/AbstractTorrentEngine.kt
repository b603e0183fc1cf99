package me.him188.ani.app.domain.torrent

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import me.him188.ani.app.torrent.api.TorrentDownloader

/**
 * A torrent engine: once [initialized] completes, every [config] gives a new downloader, the latest one in
 * [downloader]. All of them close when [scope] ends.
 */
abstract class AbstractTorrentEngine(config: Flow<TorrentServerConfig>) {
    val scope: CoroutineScope = CoroutineScope(SupervisorJob())
    val initialized: CompletableDeferred<Unit> = CompletableDeferred()

    abstract suspend fun newInstance(config: TorrentServerConfig): TorrentDownloader

    val downloader: SharedFlow<TorrentDownloader> by lazy {
        TorrentDownloaderFlow(config, this).shareIn(scope, SharingStarted.Eagerly, 1)
    }
}
