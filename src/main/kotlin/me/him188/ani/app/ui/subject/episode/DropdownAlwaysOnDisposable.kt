/*
 * Serves as a Compose DisposableEffect result that cancels the dropdown's always-on request when
 * the effect leaves composition.
 */
package me.him188.ani.app.ui.subject.episode

import androidx.compose.runtime.DisposableEffectResult
import me.him188.ani.app.videoplayer.ui.AlwaysOnRequester

class DropdownAlwaysOnDisposable(
    private val isExternalDropdownVisible: Boolean,
    private val dropdownAlwaysOnRequester: AlwaysOnRequester,
) : DisposableEffectResult {
    override fun dispose() {
        // Visibility is captured at construction, so later visibility changes do not affect this
        // check.
        if (isExternalDropdownVisible) {
            dropdownAlwaysOnRequester.cancelRequest()
        }
    }
}
