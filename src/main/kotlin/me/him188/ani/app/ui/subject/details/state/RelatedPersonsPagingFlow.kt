/*
 * Adapts a nullable list flow into a PagingData flow: each collect wraps the caller's collector in
 * a RelatedPersonsPagingCollector given this flow's load states.
 */
package me.him188.ani.app.ui.subject.details.state

import androidx.paging.LoadStates
import androidx.paging.PagingData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import me.him188.ani.app.data.models.subject.RelatedPersonInfo

class RelatedPersonsPagingFlow(
    private val source: Flow<List<RelatedPersonInfo>?>,
    private val loadingState: LoadStates,
) : Flow<PagingData<RelatedPersonInfo>> {
    override suspend fun collect(collector: FlowCollector<PagingData<RelatedPersonInfo>>) {
        // Every snapshot from one collection reports these same load states, because they are
        // fixed when the flow is constructed.
        source.collect(RelatedPersonsPagingCollector(collector, loadingState))
    }
}
