/*
 * A collector that takes subject collection info and forwards the subject progress info computed
 * from it.
 */
package me.him188.ani.app.ui.subject.episode

import kotlinx.coroutines.flow.FlowCollector

import me.him188.ani.app.data.models.subject.SubjectCollectionInfo
import me.him188.ani.app.data.models.subject.SubjectProgressInfo

class EpisodeProgressCollector<T>(
    private val downstream: FlowCollector<SubjectProgressInfo>,
    private val viewModel: EpisodeViewModel,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // T is not checked at compile time, so this cast is what enforces the type and smart-casts
        // value below.
        value as SubjectCollectionInfo

        // The date is read from the view model on each emission, so progress reflects when that
        // value arrived.
        downstream.emit(
            SubjectProgressInfo.compute(
                value.subjectInfo,
                value.episodes,
                viewModel.getCurrentDate(),
                value.recurrence,
            ),
        )
    }
}
