/*
 * Computes a SubjectProgressInfo for every subject collection info and emits it downstream.
 */
package me.him188.ani.app.ui.subject.episode

import kotlinx.coroutines.flow.FlowCollector
import me.him188.ani.app.data.models.subject.SubjectCollectionInfo
import me.him188.ani.app.data.models.subject.SubjectProgressInfo

class EpisodeDetailsProgressMapper(
    private val downstream: FlowCollector<SubjectProgressInfo>, private val viewModel: EpisodeViewModel
) : FlowCollector<SubjectCollectionInfo> {
    override suspend fun emit(
        value: SubjectCollectionInfo
    ) {
        // getCurrentDate is called on each emission, so progress follows the date only when
        // upstream emits again. Subject info, episodes and recurrence all come from the same
        // value.
        downstream.emit(
            SubjectProgressInfo.compute(
                value.subjectInfo,
                value.episodes,
                viewModel.getCurrentDate(),
                value.recurrence
            )
        )
    }
}
