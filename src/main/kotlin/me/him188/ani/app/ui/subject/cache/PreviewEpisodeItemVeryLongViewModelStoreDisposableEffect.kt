package me.him188.ani.app.ui.subject.cache

import androidx.compose.runtime.DisposableEffectResult

// Clears the preview's ViewModels when the preview leaves the composition.
private class PreviewEpisodeItemVeryLongViewModelStoreDisposableEffect(
    private val viewModelStoreOwner: PreviewEpisodeItemVeryLongViewModelStoreOwner,
) : DisposableEffectResult {
    override fun dispose() {
        // clear() calls onCleared on each stored ViewModel and empties the store.
        with(viewModelStoreOwner.viewModelStore) {
            clear()
        }
    }
}
