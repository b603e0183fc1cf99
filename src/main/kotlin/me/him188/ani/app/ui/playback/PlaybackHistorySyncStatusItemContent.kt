/*
 * Renders one lazy-list row per index from a fixed item list, pairing each row's pending item with
 * a delete action bound to that item and the shared delete callback.
 */
package me.him188.ani.app.ui.playback

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class PlaybackHistorySyncStatusItemContent(
    private val items: List<PlaybackHistorySyncStatusUiItem>,
    private val onDeletePendingItems: (Collection<PlaybackHistorySyncStatusUiItem>) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The index must lie within items, or the lookup throws.
        val item = items[index]
        // The action is rebuilt only when the callback or the item changes.
        PlaybackHistorySyncPendingItem(
            item,
            remember(onDeletePendingItems, item) { DeletePendingItemAction(onDeletePendingItems, item) },
        )
    }
}
