package me.him188.ani.app.platform

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import me.him188.ani.app.data.models.preference.PikPakConfig
import me.him188.ani.torrent.pikpak.PikPakCredentials

// Maps each PikPak config from the source flow to its credentials.
class PikPakCredentialsFlow(
    private val source: Flow<PikPakConfig>
) : Flow<PikPakCredentials> {
    override suspend fun collect(collector: FlowCollector<PikPakCredentials>) {
        // Each collect re-collects the source, so configs are never cached or shared between
        // collectors.
        source.collect(PikPakCredentialsCollector(collector))
    }
}
