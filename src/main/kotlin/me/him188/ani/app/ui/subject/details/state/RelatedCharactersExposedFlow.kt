/*
 * Wraps an upstream flow of related-character lists so that every list a collector receives has
 * first passed through computeExposed.
 */
package me.him188.ani.app.ui.subject.details.state

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import me.him188.ani.app.data.models.subject.RelatedCharacterInfo

/**
 * 对相关角色列表应用 [computeExposed]。
 */
internal class RelatedCharactersExposedFlow(
    private val upstream: Flow<List<RelatedCharacterInfo>>,
) : Flow<List<RelatedCharacterInfo>> {
    override suspend fun collect(collector: FlowCollector<List<RelatedCharacterInfo>>) {
        // Each collect call starts its own upstream collection through a fresh collector, and
        // nothing is cached between collectors.
        upstream.collect(RelatedCharactersExposedFlowCollector(collector))
    }
}
