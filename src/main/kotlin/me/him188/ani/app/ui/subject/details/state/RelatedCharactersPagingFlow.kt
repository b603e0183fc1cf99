/*
 * Turns an upstream flow of related-character lists into a flow of PagingData, handing each
 * emission to RelatedCharactersPagingFlowCollector for conversion.
 */
package me.him188.ani.app.ui.subject.details.state

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import me.him188.ani.app.data.models.subject.RelatedCharacterInfo

/**
 * 将 [RelatedCharacterInfo] 列表升级为 [PagingData]。
 */
internal class RelatedCharactersPagingFlow(
    private val upstream: Flow<List<RelatedCharacterInfo>>,
) : Flow<PagingData<RelatedCharacterInfo>> {
    override suspend fun collect(collector: FlowCollector<PagingData<RelatedCharacterInfo>>) {
        // Each collect call subscribes to upstream anew, so two collectors trigger two independent
        // upstream collections.
        upstream.collect(RelatedCharactersPagingFlowCollector(collector))
    }
}
