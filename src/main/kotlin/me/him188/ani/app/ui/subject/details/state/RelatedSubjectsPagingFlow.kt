/*
 * Turns an upstream flow of related-subject lists into a flow of PagingData, handing each emission
 * to RelatedSubjectsPagingFlowCollector for conversion.
 */
package me.him188.ani.app.ui.subject.details.state

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import me.him188.ani.app.data.models.subject.RelatedSubjectInfo

/**
 * 将 [RelatedSubjectInfo] 列表升级为 [PagingData]。
 */
internal class RelatedSubjectsPagingFlow(
    private val upstream: Flow<List<RelatedSubjectInfo>>,
) : Flow<PagingData<RelatedSubjectInfo>> {
    override suspend fun collect(collector: FlowCollector<PagingData<RelatedSubjectInfo>>) {
        // Each collect call subscribes to upstream anew, so two collectors trigger two independent
        // upstream collections.
        upstream.collect(RelatedSubjectsPagingFlowCollector(collector))
    }
}
