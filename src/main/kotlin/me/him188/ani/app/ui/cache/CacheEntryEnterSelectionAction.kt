/*
 * Binds one entry to a selection callback as a no-argument function that passes that entry on.
 */
package me.him188.ani.app.ui.cache

internal class CacheEntryEnterSelectionAction(
    private val onEnterSelection: (CacheListEntry) -> Unit,
    private val entry: CacheListEntry,
) : () -> Unit {
    override fun invoke() {
        onEnterSelection(entry)
    }
}
