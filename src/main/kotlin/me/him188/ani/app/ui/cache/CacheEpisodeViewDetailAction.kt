/*
 * Binds one entry to a view-detail callback; invoking it passes the entry's episode state, not the
 * entry itself.
 */
package me.him188.ani.app.ui.cache

import me.him188.ani.app.ui.cache.components.CacheEpisodeState

internal class CacheEpisodeViewDetailAction(
    private val onViewDetail: (CacheEpisodeState) -> Unit,
    private val entry: CacheListEntry,
) : () -> Unit {
    override fun invoke() {
        onViewDetail(entry.episode)
    }
}
