/*
 * Binds one entry to a pause callback; invoking it passes only the entry's episode state, not the
 * entry itself.
 */
package me.him188.ani.app.ui.cache

import me.him188.ani.app.ui.cache.components.CacheEpisodeState

internal class SecondaryCacheEpisodePauseAction(
    private val onPause: (CacheEpisodeState) -> Unit,
    private val entry: CacheListEntry,
) : () -> Unit {
    override fun invoke() {
        onPause(entry.episode)
    }
}
