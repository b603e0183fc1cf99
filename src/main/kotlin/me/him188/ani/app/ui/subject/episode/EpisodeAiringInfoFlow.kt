/*
 * Maps each subject collection info from the source flow to its airing info and passes it straight
 * to the downstream collector.
 */
package me.him188.ani.app.ui.subject.episode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

import me.him188.ani.app.data.models.subject.SubjectAiringInfo
import me.him188.ani.app.data.models.subject.SubjectCollectionInfo

class EpisodeAiringInfoFlow(
    private val source: Flow<SubjectCollectionInfo>,
) : Flow<SubjectAiringInfo> {
    /**
     * Each call to collect starts a new collection of source, so values are never shared between
     * collectors.
     */
    override suspend fun collect(collector: FlowCollector<SubjectAiringInfo>) {
        source.map {
            it.airingInfo
        }.collect {
            collector.emit(it)
        }
    }
}
