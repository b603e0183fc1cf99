package me.him188.ani.app.ui.subject.episode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import me.him188.ani.app.data.models.subject.SubjectProgressInfo

class EpisodeDetailsStateFlow(
    private val flow: Flow<*>,
    private val model: EpisodeViewModel
) : Flow<SubjectProgressInfo> {
    override suspend fun collect(collector: FlowCollector<SubjectProgressInfo>) {
        // Each collect re-collects the source flow, passing its values through
        // EpisodeProgressCollector together with the model.
        flow.collect(EpisodeProgressCollector(collector, model))
    }
}
