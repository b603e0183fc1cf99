/*
 * Uploads a picked avatar file through a caller-supplied suspending callback, then sets the
 * dialog's visibility from the result.
 */
package me.him188.ani.app.ui.settings.account

import androidx.compose.runtime.MutableState

import io.github.vinceglb.filekit.PlatformFile

private suspend inline fun uploadAvatar(
    noinline onAvatarUpload: suspend (PlatformFile) -> Boolean,
    file: PlatformFile,
    showUploadAvatarDialog: MutableState<Boolean>
) {
    // A true result closes the dialog; false sets it visible.
    showUploadAvatarDialog.value = !onAvatarUpload(file)
}
