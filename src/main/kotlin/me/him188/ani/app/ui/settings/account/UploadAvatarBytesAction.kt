package me.him188.ani.app.ui.settings.account

import androidx.compose.runtime.MutableState

/**
 * Same rule as the file variant: the state changes only after the byte upload returns.
 */
internal suspend fun uploadAvatarBytesAction(
    state: MutableState<Boolean>,
    onAvatarUploadBytes: suspend ByteArray.() -> Boolean,
    bytes: ByteArray,
) {
    // The dialog stays open when the upload fails.
    state.value = !onAvatarUploadBytes(bytes)
}
