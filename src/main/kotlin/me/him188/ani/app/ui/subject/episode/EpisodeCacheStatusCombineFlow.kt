/*
 * Merges an array of per-episode cache status flows into a single flow of lists. It relies on the
 * internal kotlinx combine routine, which the file-level suppression makes reachable here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.him188.ani.app.ui.subject.episode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

import me.him188.ani.app.domain.media.cache.EpisodeCacheStatus

class EpisodeCacheStatusCombineFlow(private val flowArray: Array<Flow<Pair<Int, EpisodeCacheStatus>>>) :
    Flow<List<Pair<Int, EpisodeCacheStatus>>> {
    override suspend fun collect(collector: FlowCollector<List<Pair<Int, EpisodeCacheStatus>>>) {
        // A list is emitted only once every flow has produced a value. After that, a new list
        // comes on each update, holding each flow's latest pair in flowArray order.
        collector.combineInternal(
            flows = flowArray,
            arrayFactory = { arrayOfNulls(flowArray.size) },
            transform = { emit(it.toList()) },
        )
    }
}
