package me.him188.ani.app.ui.playback

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class PlaybackHistorySyncStatusItemContent(
    private val items: List<*>,
    private val onDeletePendingItems: (Collection<PlaybackHistorySyncStatusUiItem>) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // Throws ClassCastException unless the entry at index is a
        // PlaybackHistorySyncStatusUiItem.
        val item = items[index] as PlaybackHistorySyncStatusUiItem
        // The action is rebuilt only when the callback or the item changes.
        PlaybackHistorySyncPendingItem(
            item,
            remember(onDeletePendingItems, item) { DeletePendingItemAction(onDeletePendingItems, item) },
        )
    }
}
