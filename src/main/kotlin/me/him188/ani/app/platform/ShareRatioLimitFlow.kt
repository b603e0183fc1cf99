/*
 * Exposes a Flow of AnitorrentConfig as a Flow of each config's share ratio limit.
 */
package me.him188.ani.app.platform

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import me.him188.ani.app.data.models.preference.AnitorrentConfig

internal class ShareRatioLimitFlow(
    private val upstream: Flow<AnitorrentConfig>,
) : Flow<Float> {
    override suspend fun collect(
        collector: FlowCollector<Float>,
    ) {
        // Each collect call starts a new upstream collection and forwards every limit, including
        // repeated values.
        upstream.collect(ShareRatioLimitCollector(collector))
    }
}
