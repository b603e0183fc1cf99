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
        return source.collect(WebSearchCacheTtlCollector(collector))
    }

    class WebSearchCacheTtlCollector<T>(
        private val downstream: FlowCollector<Duration>,
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // The type parameter gives no check; anything other than MediaSelectorSettings makes
            // this cast throw.
            return downstream.emit((value as MediaSelectorSettings).webSearchCacheTtl)
        }
    }
}
