/*
 * Binds one entry to a view-detail callback; invoking it passes only the entry's episode state,
 * not the entry.
 */
package me.him188.ani.app.ui.cache

import me.him188.ani.app.ui.cache.components.CacheEpisodeState

internal class SecondaryCacheEpisodeViewDetailAction(
    private val onViewDetail: (CacheEpisodeState) -> Unit,
    private val entry: CacheListEntry,
) : () -> Unit {
    override fun invoke() {
        onViewDetail(entry.episode)
    }
}
