/*
 * Owns one ViewModelStore per instance, which the matching disposable effect clears on dispose.
 */
package me.him188.ani.app.ui.subject.cache

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class PreviewEpisodeItemVeryLongViewModelStoreOwner : ViewModelStoreOwner {
    override val viewModelStore: ViewModelStore = ViewModelStore()
}
