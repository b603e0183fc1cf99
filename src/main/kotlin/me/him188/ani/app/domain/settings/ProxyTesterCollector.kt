/*
 * Maps every upstream emission to a connection tester built on a client that is requested with the
 * default server-list feature setting.
 */
package me.him188.ani.app.domain.settings

import kotlinx.coroutines.flow.FlowCollector
import me.him188.ani.app.domain.foundation.HttpClientProvider
import me.him188.ani.app.domain.foundation.ServerListFeatureConfig
import me.him188.ani.app.domain.foundation.serverListFeature
import me.him188.ani.app.domain.foundation.withValue

class ProxyTesterCollector(
    private val downstream: FlowCollector<ServiceConnectionTester>,
    private val clientProvider: HttpClientProvider
) : FlowCollector<Any?> {
    /**
     * The value itself is never read, so any emission, null included, triggers a new client
     * request and a new tester for downstream.
     */
    override suspend fun emit(value: Any?) {
        val client = clientProvider.get(
            setOf(
                serverListFeature.withValue(ServerListFeatureConfig.default)
            )
        )
        val tester = ServiceConnectionTesters.createDefault(client)
        downstream.emit(tester)
    }
}
