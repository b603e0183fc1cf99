/*
 * Turns each incoming collection record into progress info and passes it to the wrapped collector,
 * one output per input.
 */
package me.him188.ani.app.ui.subject.details.state

import kotlinx.coroutines.flow.FlowCollector

import me.him188.ani.app.data.models.subject.SubjectCollectionInfo
import me.him188.ani.app.data.models.subject.SubjectProgressInfo
import me.him188.ani.datasources.api.PackedDate

class ProgressInfoCollector(
    private val collector: FlowCollector<SubjectProgressInfo>
) : FlowCollector<SubjectCollectionInfo> {
    override suspend fun emit(value: SubjectCollectionInfo) {
        // The current date is read on every emission, so the same record emitted at different
        // times can yield different progress.
        collector.emit(
            SubjectProgressInfo.compute(
                value.subjectInfo,
                value.episodes,
                PackedDate.now(),
                value.recurrence,
            )
        )
    }
}
