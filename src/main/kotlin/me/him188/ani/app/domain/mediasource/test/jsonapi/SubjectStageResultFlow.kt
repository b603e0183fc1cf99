/*
 * Turns a flow of subject stages into a flow of their search results by routing each collection
 * through SubjectStageResultCollector.
 */
package me.him188.ani.app.domain.mediasource.test.jsonapi

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import me.him188.ani.app.domain.mediasource.test.TestSubjectSearchResult
import me.him188.ani.app.domain.mediasource.test.jsonapi.JsonApiMediaSourceTester.SubjectStage

private class SubjectStageResultFlow(
    private val upstream: Flow<SubjectStage?>,
) : Flow<TestSubjectSearchResult?> {
    override suspend fun collect(collector: FlowCollector<TestSubjectSearchResult?>) {
        // Each collect call collects the upstream again, so emissions pass through in order and
        // nothing is cached between collections.
        upstream.collect(SubjectStageResultCollector(collector))
    }
}
