/*
 * Converts each related-subject list from upstream into static PagingData and passes it
 * downstream.
 */
package me.him188.ani.app.ui.subject.details.state

import androidx.paging.PagingData
import kotlinx.coroutines.flow.FlowCollector
import me.him188.ani.app.data.models.subject.RelatedSubjectInfo

/**
 * 继续转换 [RelatedSubjectsPagingFlow] 的 upstream collector。
 */
internal class RelatedSubjectsPagingFlowCollector(
    private val downstream: FlowCollector<PagingData<RelatedSubjectInfo>>,
) : FlowCollector<List<RelatedSubjectInfo>> {
    override suspend fun emit(value: List<RelatedSubjectInfo>) {
        // Every emission builds a fresh PagingData from the whole list, so an empty list still
        // produces an (empty) PagingData emission.
        downstream.emit(PagingData.from(value))
    }
}
