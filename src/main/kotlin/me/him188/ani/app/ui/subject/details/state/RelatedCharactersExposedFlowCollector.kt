/*
 * Receives each related-character list from RelatedCharactersExposedFlow's upstream and forwards
 * the computeExposed result to the wrapped downstream collector.
 */
package me.him188.ani.app.ui.subject.details.state

import kotlinx.coroutines.flow.FlowCollector
import me.him188.ani.app.data.models.subject.RelatedCharacterInfo

/**
 * 用 [computeExposed] 转换 [RelatedCharactersExposedFlow] 的 upstream 值。
 */
internal class RelatedCharactersExposedFlowCollector(
    private val downstream: FlowCollector<List<RelatedCharacterInfo>>,
) : FlowCollector<List<RelatedCharacterInfo>> {
    override suspend fun emit(value: List<RelatedCharacterInfo>) {
        // Results go out in upstream order, and this suspends until downstream has taken each one.
        downstream.emit(computeExposed(value))
    }
}
