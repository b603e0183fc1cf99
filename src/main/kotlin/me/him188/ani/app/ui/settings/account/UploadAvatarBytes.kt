/*
 * Uploads raw avatar bytes through a caller-supplied suspending callback, then sets the dialog's
 * visibility from the result.
 */
package me.him188.ani.app.ui.settings.account

import androidx.compose.runtime.MutableState

private suspend inline fun uploadAvatarBytes(
    noinline onAvatarUploadBytes: suspend (ByteArray) -> Boolean,
    bytes: ByteArray,
    showUploadAvatarDialog: MutableState<Boolean>
) {
    // Success (true) closes the dialog; failure sets it visible.
    showUploadAvatarDialog.value = !onAvatarUploadBytes(bytes)
}
