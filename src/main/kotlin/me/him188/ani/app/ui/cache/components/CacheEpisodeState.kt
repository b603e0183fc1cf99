/*
 * Wraps a MediaCacheEntry and reads every property from it on access; pausing is offered only
 * while downloading and resuming only while paused.
 */
package me.him188.ani.app.ui.cache.components

import me.him188.ani.app.domain.media.cache.MediaCacheEntry
import me.him188.ani.app.domain.media.cache.MediaCacheState

/**
 * One cached episode as the cache page shows it.
 */
class CacheEpisodeState(val entry: MediaCacheEntry) {
    val cacheId: String get() = entry.id
    val state: MediaCacheState get() = entry.state
    val progress: Float get() = entry.progress
    val canPause: Boolean get() = state == MediaCacheState.DOWNLOADING
    val canResume: Boolean get() = state == MediaCacheState.PAUSED
}
