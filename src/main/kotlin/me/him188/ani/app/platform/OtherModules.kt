/*
 * Registers two Koin singletons. One is an HTTP client provider handed the proxy settings flow.
 * The other is a stub torrent engine whose server configs come from the anitorrent config flow,
 * each value wrapped in a TorrentServerConfig. When Koin closes the engine singleton, it cancels
 * the engine's scope, if there is one.
 */
package me.him188.ani.app.platform

import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.map
import me.him188.ani.app.data.repository.user.SettingsRepository
import me.him188.ani.app.domain.foundation.DefaultHttpClientProvider
import me.him188.ani.app.domain.foundation.HttpClientProvider
import me.him188.ani.app.domain.torrent.AbstractTorrentEngine
import me.him188.ani.app.domain.torrent.TorrentServerConfig
import me.him188.ani.app.torrent.stub.StubTorrentEngine
import org.koin.core.module.Module
import org.koin.dsl.module
import org.koin.dsl.onClose

/**
 * The HTTP clients (through the proxy setting) and the torrent engine (with the share ratio limit setting).
 */
fun otherModules(): Module = module {
    // The provider gets the settings flow itself, not its current value.
    single<HttpClientProvider> { DefaultHttpClientProvider(get<SettingsRepository>().proxySettings.flow) }
    single<AbstractTorrentEngine> {
        StubTorrentEngine(ShareRatioLimitFlow(get<SettingsRepository>().anitorrentConfig.flow).map { TorrentServerConfig(it) })
    } onClose { it?.scope?.cancel() }
}
