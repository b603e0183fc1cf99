/*
 * Adapts a Float collector so it accepts AnitorrentConfig values, forwarding only each config's
 * share ratio limit.
 */
package me.him188.ani.app.platform

import kotlinx.coroutines.flow.FlowCollector
import me.him188.ani.app.data.models.preference.AnitorrentConfig

internal class ShareRatioLimitCollector(
    private val collector: FlowCollector<Float>
) : FlowCollector<AnitorrentConfig> {
    override suspend fun emit(value: AnitorrentConfig) {
        collector.emit(value.shareRatioLimit)
    }

}
