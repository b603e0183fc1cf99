package me.him188.ani.app.ui.subject.cache

import androidx.compose.runtime.DisposableEffectResult

// Clears the preview's ViewModels when the preview leaves the composition.
private class PreviewEpisodeItemViewModelStoreDisposableEffect(
    private val viewModelStoreOwner: PreviewEpisodeItemViewModelStoreOwner,
) : DisposableEffectResult {
    /**
     * clear() calls onCleared on each stored ViewModel and empties the store.
     */
    override fun dispose() {
        with(viewModelStoreOwner.viewModelStore) {
            clear()
        }
    }
}
