/*
 * Converts each related-character list from upstream into static PagingData and passes it
 * downstream.
 */
package me.him188.ani.app.ui.subject.details.state

import androidx.paging.PagingData
import kotlinx.coroutines.flow.FlowCollector
import me.him188.ani.app.data.models.subject.RelatedCharacterInfo

/**
 * 继续转换 [RelatedCharactersPagingFlow] 的 upstream collector。
 */
internal class RelatedCharactersPagingFlowCollector(
    private val downstream: FlowCollector<PagingData<RelatedCharacterInfo>>,
) : FlowCollector<List<RelatedCharacterInfo>> {
    override suspend fun emit(value: List<RelatedCharacterInfo>) {
        // Every emission builds a fresh PagingData from the whole list, so an empty list still
        // produces an (empty) PagingData emission.
        downstream.emit(PagingData.from(value))
    }
}
