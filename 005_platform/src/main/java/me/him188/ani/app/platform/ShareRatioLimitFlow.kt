package me.him188.ani.app.platform

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import me.him188.ani.app.data.models.preference.AnitorrentConfig

class ShareRatioLimitFlow(
    private val source: Flow<AnitorrentConfig>,
) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        return source.collect(ShareRatioLimitCollector(collector))
    }

    class ShareRatioLimitCollector<T>(
        private val downstream: FlowCollector<Float>,
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // T is unchecked, so any value that is not an AnitorrentConfig makes this cast throw
            // ClassCastException.
            return downstream.emit((value as AnitorrentConfig).shareRatioLimit)
        }
    }
}
