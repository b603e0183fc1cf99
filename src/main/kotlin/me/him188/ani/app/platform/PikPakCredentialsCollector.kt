/*
 * Wraps a PikPakCredentials collector so it can accept PikPak configs, converting each with
 * toCredentials and emitting one result per config, in order.
 */
package me.him188.ani.app.platform

import kotlinx.coroutines.flow.FlowCollector
import me.him188.ani.app.data.models.preference.PikPakConfig
import me.him188.ani.torrent.pikpak.PikPakCredentials

class PikPakCredentialsCollector(
    private val collector: FlowCollector<PikPakCredentials>
) : FlowCollector<PikPakConfig> {
    override suspend fun emit(value: PikPakConfig) {
        collector.emit(toCredentials(value))
    }
}
