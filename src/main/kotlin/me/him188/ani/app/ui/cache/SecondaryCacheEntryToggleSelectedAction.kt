/*
 * Binds one entry to a toggle callback as a no-argument function that passes that entry on
 * unchanged.
 */
package me.him188.ani.app.ui.cache

internal class SecondaryCacheEntryToggleSelectedAction(
    private val onToggleSelected: (CacheListEntry) -> Unit,
    private val entry: CacheListEntry,
) : () -> Unit {
    override fun invoke() {
        onToggleSelected(entry)
    }
}
