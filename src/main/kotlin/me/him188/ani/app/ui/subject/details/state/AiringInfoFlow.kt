/*
 * Adapts a source flow into a flow of airing info by passing every source emission through an
 * AiringInfoCollector.
 */
package me.him188.ani.app.ui.subject.details.state

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import me.him188.ani.app.data.models.subject.SubjectAiringInfo
import me.him188.ani.app.data.models.subject.SubjectCollectionInfo

/**
 * Maps a [Flow] of [SubjectCollectionInfo] to the [SubjectAiringInfo] of each element.
 */
internal class AiringInfoFlow(
    private val source: Flow<SubjectCollectionInfo>
) : Flow<SubjectAiringInfo> {
    override suspend fun collect(collector: FlowCollector<SubjectAiringInfo>) {
        // Each collect call starts a fresh collection of the source and suspends until that
        // collection finishes.
        source.collect(AiringInfoCollector(collector))
    }
}
