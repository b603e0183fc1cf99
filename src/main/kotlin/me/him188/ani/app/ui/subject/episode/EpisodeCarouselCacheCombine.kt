/*
 * Emits the latest per-episode cache values from a combine step downstream as a list.
 */
package me.him188.ani.app.ui.subject.episode

import kotlinx.coroutines.flow.FlowCollector
import me.him188.ani.app.domain.media.cache.EpisodeCacheStatus

class EpisodeCarouselCacheCombine : suspend (FlowCollector<List<Pair<Int, EpisodeCacheStatus>>>,
        Array<Pair<Int, EpisodeCacheStatus>>) -> Unit {
    override suspend operator fun invoke(
        collector: FlowCollector<List<Pair<Int, EpisodeCacheStatus>>>,
        values: Array<Pair<Int, EpisodeCacheStatus>>
    ) {
        // toList builds a new list, so the emitted value is separate from the values array.
        collector.emit(values.toList())
    }
}
