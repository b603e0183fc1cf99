/*
 * Forwards each collected subject collection info to a downstream collector as its airing info
 * alone, one emission per upstream value, in order.
 */
package me.him188.ani.app.ui.subject.details.state

import kotlinx.coroutines.flow.FlowCollector

import me.him188.ani.app.data.models.subject.SubjectAiringInfo
import me.him188.ani.app.data.models.subject.SubjectCollectionInfo

internal class AiringInfoCollector(
    private val downstream: FlowCollector<SubjectAiringInfo>
) : FlowCollector<SubjectCollectionInfo> {
    override suspend fun emit(value: SubjectCollectionInfo) {
        downstream.emit(value.airingInfo)
    }
}
