/*
 * Passes only the self-rating part of each collection record to the wrapped collector, one
 * emission per record.
 */
package me.him188.ani.app.ui.subject.details.state

import kotlinx.coroutines.flow.FlowCollector

import me.him188.ani.app.data.models.subject.SelfRatingInfo
import me.him188.ani.app.data.models.subject.SubjectCollectionInfo

class SelfRatingInfoCollector(
    private val collector: FlowCollector<SelfRatingInfo>
) : FlowCollector<SubjectCollectionInfo> {
    override suspend fun emit(value: SubjectCollectionInfo) {
        collector.emit(value.selfRatingInfo)
    }
}
