/*
 * Wraps each emitted list of related persons into a static PagingData snapshot, so a plain list
 * source can feed a paging-based consumer.
 */
package me.him188.ani.app.ui.subject.details.state

import androidx.paging.LoadStates
import androidx.paging.PagingData

import kotlinx.coroutines.flow.FlowCollector

import me.him188.ani.app.data.models.subject.RelatedPersonInfo

class RelatedPersonsPagingCollector(
    private val downstream: FlowCollector<PagingData<RelatedPersonInfo>>,
    private val loadingState: LoadStates,
) : FlowCollector<List<RelatedPersonInfo>?> {
    override suspend fun emit(value: List<RelatedPersonInfo>?) {
        downstream.emit(
            PagingData.from(
                value ?: emptyList(),
                sourceLoadStates = loadingState
            )
        )
    }
}
