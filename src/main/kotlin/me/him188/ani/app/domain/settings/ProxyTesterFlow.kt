/*
 * Wraps an upstream flow so that each collection passes its emissions through a fresh
 * ProxyTesterCollector, giving one tester per upstream value; nothing runs until collect is
 * called.
 */
package me.him188.ani.app.domain.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import me.him188.ani.app.domain.foundation.HttpClientProvider

class ProxyTesterFlow(
    private val upstream: Flow<Any?>,
    private val clientProvider: HttpClientProvider
) : Flow<ServiceConnectionTester> {
    override suspend fun collect(collector: FlowCollector<ServiceConnectionTester>) {
        upstream.collect(ProxyTesterCollector(collector, clientProvider))
    }
}
