/*
 * Narrows a flow of subject collection info to its airing info, emitting one value for each
 * upstream emission through EpisodeDetailsAiringInfoMapper.
 */
package me.him188.ani.app.ui.subject.episode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import me.him188.ani.app.data.models.subject.SubjectAiringInfo
import me.him188.ani.app.data.models.subject.SubjectCollectionInfo

class EpisodeDetailsAiringInfoFlow(private val upstream: Flow<SubjectCollectionInfo>) :
    Flow<SubjectAiringInfo> {
    override suspend fun collect(
        collector: FlowCollector<SubjectAiringInfo>
    ) {
        // Equal airing infos from successive emissions are not filtered out here.
        upstream.collect(EpisodeDetailsAiringInfoMapper(collector))
    }
}
