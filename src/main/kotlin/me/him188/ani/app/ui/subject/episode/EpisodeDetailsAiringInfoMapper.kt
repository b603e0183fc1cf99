/*
 * Collector that passes only the airingInfo of each subject collection downstream.
 */
package me.him188.ani.app.ui.subject.episode

import kotlinx.coroutines.flow.FlowCollector
import me.him188.ani.app.data.models.subject.SubjectAiringInfo
import me.him188.ani.app.data.models.subject.SubjectCollectionInfo

class EpisodeDetailsAiringInfoMapper(
    private val downstream: FlowCollector<SubjectAiringInfo>
) : FlowCollector<SubjectCollectionInfo> {
    override suspend fun emit(
        value: SubjectCollectionInfo
    ) {
        // Other fields of value are dropped, but a change to them alone still emits airingInfo
        // again.
        downstream.emit(value.airingInfo)
    }
}
