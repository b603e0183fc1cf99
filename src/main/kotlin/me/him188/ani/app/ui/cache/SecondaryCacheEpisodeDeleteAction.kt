/*
 * Binds one entry to a delete callback; invoking it passes only the entry's episode state, not the
 * entry itself.
 */
package me.him188.ani.app.ui.cache

import me.him188.ani.app.ui.cache.components.CacheEpisodeState

internal class SecondaryCacheEpisodeDeleteAction(
    private val onDelete: (CacheEpisodeState) -> Unit,
    private val entry: CacheListEntry,
) : () -> Unit {
    override fun invoke() {
        onDelete(entry.episode)
    }
}
