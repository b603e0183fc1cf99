/*
 * Tags each cache status from upstream with the episode id of the given collection. This lets
 * statuses of several episodes be told apart once they are merged into one list.
 */
package me.him188.ani.app.ui.subject.episode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import me.him188.ani.app.data.models.episode.EpisodeCollectionInfo
import me.him188.ani.app.domain.media.cache.EpisodeCacheStatus

class EpisodeCarouselCacheStatusFlow(
    private val upstream: Flow<EpisodeCacheStatus>,
    private val collection: EpisodeCollectionInfo
) :
    Flow<Pair<Int, EpisodeCacheStatus>> {
    override suspend fun collect(
        collector: FlowCollector<Pair<Int, EpisodeCacheStatus>>
    ) {
        // Each collect subscribes to upstream anew and returns when upstream completes.
        upstream.collect(EpisodeCarouselCacheStatusMapper(collector, collection))
    }
}
