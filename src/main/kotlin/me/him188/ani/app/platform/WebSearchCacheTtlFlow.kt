/*
 * Turns a flow of media selector settings into a flow of their web search cache TTL, reading the
 * field from each settings value as it arrives.
 */
package me.him188.ani.app.platform

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.time.Duration
import me.him188.ani.app.data.models.preference.MediaSelectorSettings

class WebSearchCacheTtlFlow(
    private val source: Flow<MediaSelectorSettings>,
) : Flow<Duration> {
    /**
     * Every settings value is forwarded, so equal TTLs repeat.
     */
    override suspend fun collect(collector: FlowCollector<Duration>) {
        // Each collect call starts its own collection of source, wrapping the caller's collector
        // in a new adapter.
        return source.collect(WebSearchCacheTtlCollector(collector))
    }

    class WebSearchCacheTtlCollector(
        private val downstream: FlowCollector<Duration>,
    ) : FlowCollector<MediaSelectorSettings> {
        override suspend fun emit(value: MediaSelectorSettings) {
            return downstream.emit(value.webSearchCacheTtl)
        }
    }
}
