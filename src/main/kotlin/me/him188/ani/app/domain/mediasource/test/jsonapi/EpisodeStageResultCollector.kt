/*
 * Adapts a collector of episode-list results so that it can receive episode stages, emitting only
 * each stage's result.
 */
package me.him188.ani.app.domain.mediasource.test.jsonapi

import kotlinx.coroutines.flow.FlowCollector

import me.him188.ani.app.domain.mediasource.test.TestEpisodeListResult
import me.him188.ani.app.domain.mediasource.test.jsonapi.JsonApiMediaSourceTester.EpisodeStage

internal class EpisodeStageResultCollector(
    private val collector: FlowCollector<TestEpisodeListResult?>,
) : FlowCollector<EpisodeStage?> {
    override suspend fun emit(value: EpisodeStage?) {
        // A null stage is forwarded as null instead of being skipped, so each upstream emission
        // yields exactly one downstream emission.
        collector.emit(value?.result)
    }
}
