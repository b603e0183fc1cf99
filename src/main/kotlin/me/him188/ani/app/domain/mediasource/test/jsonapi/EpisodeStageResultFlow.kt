/*
 * Turns a flow of episode stages into a flow of their episode-list results by routing each
 * collection through EpisodeStageResultCollector.
 */
package me.him188.ani.app.domain.mediasource.test.jsonapi

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import me.him188.ani.app.domain.mediasource.test.TestEpisodeListResult
import me.him188.ani.app.domain.mediasource.test.jsonapi.JsonApiMediaSourceTester.EpisodeStage

private class EpisodeStageResultFlow(
    private val upstream: Flow<EpisodeStage?>,
) : Flow<TestEpisodeListResult?> {
    override suspend fun collect(collector: FlowCollector<TestEpisodeListResult?>) {
        // Each collect call collects the upstream again, and the wrapper itself holds no state
        // between collections.
        upstream.collect(EpisodeStageResultCollector(collector))
    }
}
