/*
 * Adapts a collector of subject search results so that it can receive subject stages, emitting
 * only each stage's result.
 */
package me.him188.ani.app.domain.mediasource.test.jsonapi

import kotlinx.coroutines.flow.FlowCollector

import me.him188.ani.app.domain.mediasource.test.TestSubjectSearchResult
import me.him188.ani.app.domain.mediasource.test.jsonapi.JsonApiMediaSourceTester.SubjectStage

internal class SubjectStageResultCollector(
    private val collector: FlowCollector<TestSubjectSearchResult?>,
) : FlowCollector<SubjectStage?> {
    override suspend fun emit(value: SubjectStage?) {
        // A null stage is forwarded as null instead of being dropped, so upstream and downstream
        // emissions stay one to one.
        collector.emit(value?.result)
    }
}
