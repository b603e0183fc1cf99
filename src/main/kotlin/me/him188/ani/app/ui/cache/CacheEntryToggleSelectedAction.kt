/*
 * Binds one entry to a toggle callback as a no-argument function that passes that entry on.
 */
package me.him188.ani.app.ui.cache

internal class CacheEntryToggleSelectedAction(
    private val onToggleSelected: (CacheListEntry) -> Unit,
    private val entry: CacheListEntry,
) : () -> Unit {
    override fun invoke() {
        onToggleSelected(entry)
    }
}
