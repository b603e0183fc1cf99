/*
 * Wraps a Float collector so it can accept anitorrent configs, passing on only each config's share
 * ratio limit, in arrival order.
 */
package me.him188.ani.app.platform

import kotlinx.coroutines.flow.FlowCollector
import me.him188.ani.app.data.models.preference.AnitorrentConfig

class AnitorrentShareRatioLimitCollector(
    private val collector: FlowCollector<Float>
) : FlowCollector<AnitorrentConfig> {
    override suspend fun emit(value: AnitorrentConfig) {
        collector.emit(value.shareRatioLimit)
    }
}
