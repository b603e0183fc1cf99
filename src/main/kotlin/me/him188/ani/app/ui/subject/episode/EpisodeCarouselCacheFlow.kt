/*
 * Merges one cache-status flow per episode into a single flow of lists. Each list holds the latest
 * pair from every flow, in array order. The Suppress annotation lets the file call
 * combineInternal, which is internal to kotlinx.coroutines.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.him188.ani.app.ui.subject.episode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal
import me.him188.ani.app.domain.media.cache.EpisodeCacheStatus

/**
 * 将每个集数的缓存情况合并为一个列表
 */
class EpisodeCarouselCacheFlow(private val flows: Array<Flow<Pair<Int, EpisodeCacheStatus>>>) :
    Flow<List<Pair<Int, EpisodeCacheStatus>>> {
    override suspend fun collect(collector: FlowCollector<List<Pair<Int, EpisodeCacheStatus>>>) {
        // As with combine, nothing is emitted until every flow has emitted once. The factory gives
        // a buffer sized to flows, and EpisodeCarouselCacheCombine turns that buffer into the
        // emitted list.
        collector.combineInternal(
            flows,
            { arrayOfNulls<Pair<Int, EpisodeCacheStatus>>(flows.size) },
            EpisodeCarouselCacheCombine()
        )
    }
}
