package me.him188.ani.app.ui.subject.cache

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import me.him188.ani.app.domain.media.cache.EpisodeCacheStatus
import me.him188.ani.app.domain.media.cache.MediaCacheEntry
import me.him188.ani.app.domain.media.cache.episodeCacheStatusOf
import me.him188.ani.app.ui.lang.Lang
import me.him188.ani.app.ui.lang.episode_cache_cached
import me.him188.ani.app.ui.lang.episode_cache_caching
import me.him188.ani.app.ui.lang.episode_cache_not_cached
import org.jetbrains.compose.resources.StringResource

/** The words for an episode's cache [status]; none counts as not cached. */
fun episodeCacheStatusText(status: EpisodeCacheStatus?): StringResource = when (status) {
    EpisodeCacheStatus.Cached -> Lang.episode_cache_cached
    EpisodeCacheStatus.Caching -> Lang.episode_cache_caching
    else -> Lang.episode_cache_not_cached
}

/** How far an episode's cache is: [progress] in 0..1, its [status] and the download [speed] in bytes per second. */
interface MediaCacheProgressState {
    val progress: Float
    val status: EpisodeCacheStatus
    val speed: Long
}

/** Fixed values, for previews. */
data class FakeMediaCacheProgressState(
    override val progress: Float = 0.3f,
    override val status: EpisodeCacheStatus,
    override val speed: Long = 0,
) : MediaCacheProgressState

/**
 * The progress of the store's [entry] (null: the episode is not cached); [speed] counts the bytes since the
 * entry's previous state, taken at [atMillis].
 */
class EntryMediaCacheProgressState(
    val entry: MediaCacheEntry?,
    private val atMillis: Long = 0,
    override val speed: Long = 0,
) : MediaCacheProgressState {
    override val progress: Float get() = entry?.progress ?: 0f
    override val status: EpisodeCacheStatus get() = episodeCacheStatusOf(listOfNotNull(entry))

    fun next(entry: MediaCacheEntry?, nowMillis: Long): EntryMediaCacheProgressState {
        val previous = this.entry
        val speed = if (entry != null && previous?.id == entry.id && nowMillis > atMillis) {
            (entry.downloadedBytes - previous.downloadedBytes).coerceAtLeast(0) * 1000 / (nowMillis - atMillis)
        } else 0
        return EntryMediaCacheProgressState(entry, nowMillis, speed)
    }
}

/** One episode with its cache: [cacheStatus] under its title, [action] at the end. */
@Composable
fun EpisodeCacheItem(
    title: String,
    cacheStatus: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    action: @Composable () -> Unit = {},
) {
    ListItem(
        headlineContent = { Text(title, maxLines = 2) },
        supportingContent = cacheStatus,
        trailingContent = action,
        modifier = modifier,
    )
}

@Composable
fun PreviewEpisodeCacheItem(cacheStatus: @Composable () -> Unit) {
    EpisodeCacheItem("01 Episode", cacheStatus)
}

/** The cache's progress as a bar in [rowScope], optionally followed by the percentage and the speed. */
@Composable
fun EpisodeCacheProgressBar(
    progress: () -> MediaCacheProgressState,
    rowScope: RowScope,
    showProgressText: Boolean,
    showSpeed: Boolean,
) = with(rowScope) {
    val state = progress()
    LinearProgressIndicator({ state.progress }, Modifier.weight(1f).align(Alignment.CenterVertically))
    if (showProgressText) Text("${(state.progress * 100).toInt()}%", Modifier.padding(start = 8.dp), style = MaterialTheme.typography.labelSmall)
    if (showSpeed && state.status == EpisodeCacheStatus.Caching) {
        Text("%.1f MiB/s".format(state.speed / 1048576.0), Modifier.padding(start = 8.dp), style = MaterialTheme.typography.labelSmall)
    }
}
