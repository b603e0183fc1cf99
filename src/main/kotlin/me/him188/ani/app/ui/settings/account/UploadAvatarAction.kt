package me.him188.ani.app.ui.settings.account

import androidx.compose.runtime.MutableState
import io.github.vinceglb.filekit.PlatformFile

/**
 * The state is written only once the upload returns, and success sets it to false.
 */
internal suspend fun uploadAvatarAction(
    state: MutableState<Boolean>,
    onAvatarUpload: suspend PlatformFile.() -> Boolean,
    file: PlatformFile,
) {
    // The dialog stays open when the upload fails.
    state.value = !onAvatarUpload(file)
}
