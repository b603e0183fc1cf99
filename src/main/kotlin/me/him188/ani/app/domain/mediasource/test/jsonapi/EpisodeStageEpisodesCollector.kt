/*
 * Adapts a collector of lists so that it can receive episode stages, passing each stage's episodes
 * downstream.
 */
package me.him188.ani.app.domain.mediasource.test.jsonapi

import kotlinx.coroutines.flow.FlowCollector

import me.him188.ani.app.domain.mediasource.test.jsonapi.JsonApiMediaSourceTester.EpisodeStage

internal class EpisodeStageEpisodesCollector(
    private val collector: FlowCollector<List<*>>,
) : FlowCollector<EpisodeStage?> {
    override suspend fun emit(value: EpisodeStage?) {
        // A null stage, or a stage without episodes, is sent as an empty list, so downstream never
        // receives null.
        collector.emit(value?.episodes ?: emptyList<Any?>())
    }
}
