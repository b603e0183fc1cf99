/*
 * Collector that forwards each cache status downstream, paired with collection.episodeId, the Int
 * key used in the carousel lists.
 */
package me.him188.ani.app.ui.subject.episode

import kotlinx.coroutines.flow.FlowCollector
import me.him188.ani.app.data.models.episode.EpisodeCollectionInfo
import me.him188.ani.app.domain.media.cache.EpisodeCacheStatus

class EpisodeCarouselCacheStatusMapper(
    private val downstream: FlowCollector<Pair<Int, EpisodeCacheStatus>>,
    private val collection: EpisodeCollectionInfo
) : FlowCollector<EpisodeCacheStatus> {
    override suspend fun emit(
        value: EpisodeCacheStatus
    ) {
        // The id comes from the collection fixed at construction, so every pair from one mapper
        // carries the same key.
        downstream.emit(collection.episodeId to value)
    }
}
