package me.him188.ani.app.domain.media.cache

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/** How far an episode is cached: no entry, an entry downloading or paused, or a finished entry. */
enum class EpisodeCacheStatus { NotCached, Caching, Cached }

/** The status of [episodeId] from the store's entries. */
fun MediaCacheStore.episodeCacheStatus(episodeId: Long): Flow<EpisodeCacheStatus> =
    entries.map { list -> episodeCacheStatusOf(list.filter { it.episodeId == episodeId }) }.distinctUntilChanged()

/** The status of an episode with these entries: a finished entry counts before unfinished ones. */
fun episodeCacheStatusOf(entries: List<MediaCacheEntry>): EpisodeCacheStatus = when {
    entries.any { it.state == MediaCacheState.FINISHED } -> EpisodeCacheStatus.Cached
    entries.isNotEmpty() -> EpisodeCacheStatus.Caching
    else -> EpisodeCacheStatus.NotCached
}
