/*
 * Narrows a collection-info flow to its self-rating values; collecting this flow collects the
 * source through SelfRatingInfoCollector, and errors or cancellation from the source reach the
 * caller unchanged.
 */
package me.him188.ani.app.ui.subject.details.state

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import me.him188.ani.app.data.models.subject.SelfRatingInfo
import me.him188.ani.app.data.models.subject.SubjectCollectionInfo

class SelfRatingInfoFlow(
    private val flow: Flow<SubjectCollectionInfo>
) : Flow<SelfRatingInfo> {
    override suspend fun collect(collector: FlowCollector<SelfRatingInfo>) {
        flow.collect(SelfRatingInfoCollector(collector))
    }
}
