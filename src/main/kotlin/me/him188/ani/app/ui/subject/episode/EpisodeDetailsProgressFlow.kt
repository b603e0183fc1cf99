/*
 * Feeds each subject collection info from upstream to EpisodeDetailsProgressMapper, which turns it
 * into watching progress using the view model's current date.
 */
package me.him188.ani.app.ui.subject.episode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import me.him188.ani.app.data.models.subject.SubjectCollectionInfo
import me.him188.ani.app.data.models.subject.SubjectProgressInfo

/**
 * 由条目收藏信息计算观看进度
 */
class EpisodeDetailsProgressFlow(
    private val upstream: Flow<SubjectCollectionInfo>, private val viewModel: EpisodeViewModel
) : Flow<SubjectProgressInfo> {
    override suspend fun collect(collector: FlowCollector<SubjectProgressInfo>) {
        // The view model is passed on so that the date is read on each emission, not once when
        // collect starts.
        upstream.collect(EpisodeDetailsProgressMapper(collector, viewModel))
    }
}
