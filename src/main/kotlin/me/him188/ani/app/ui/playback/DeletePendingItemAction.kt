/*
 * Adapts one pending item into a no-argument callback that forwards it, as a one-element list, to
 * the bulk delete handler.
 */
package me.him188.ani.app.ui.playback

class DeletePendingItemAction(
    private val onDeletePendingItems: (Collection<PlaybackHistorySyncStatusUiItem>) -> Unit,
    private val item: PlaybackHistorySyncStatusUiItem,
) : () -> Unit {
    override operator fun invoke() {
        onDeletePendingItems(
            listOf(item)
        )
    }
}
