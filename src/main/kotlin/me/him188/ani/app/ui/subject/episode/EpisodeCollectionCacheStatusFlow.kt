/*
 * Tags each cache status from the source flow with the episode id of one fixed collection. The
 * resulting (episodeId, status) pairs match the input type that EpisodeCacheStatusCombineFlow
 * expects.
 */
package me.him188.ani.app.ui.subject.episode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import me.him188.ani.app.data.models.episode.EpisodeCollectionInfo
import me.him188.ani.app.domain.media.cache.EpisodeCacheStatus

class EpisodeCollectionCacheStatusFlow(
    private val source: Flow<EpisodeCacheStatus>,
    private val collection: EpisodeCollectionInfo,
) : Flow<Pair<Int, EpisodeCacheStatus>> {
    override suspend fun collect(collector: FlowCollector<Pair<Int, EpisodeCacheStatus>>) {
        source.collect {
            // The collection never changes, so every pair carries the same episode id.
            collector.emit(collection.episodeId to it)
        }
    }
}
