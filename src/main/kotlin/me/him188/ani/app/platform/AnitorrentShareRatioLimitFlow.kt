package me.him188.ani.app.platform

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import me.him188.ani.app.data.models.preference.AnitorrentConfig

// Maps each anitorrent config from the source flow to its share ratio limit.
class AnitorrentShareRatioLimitFlow(
    private val source: Flow<AnitorrentConfig>
) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        // Each collect re-collects the source; equal consecutive limits are emitted again, not
        // deduplicated.
        source.collect(AnitorrentShareRatioLimitCollector(collector))
    }
}
