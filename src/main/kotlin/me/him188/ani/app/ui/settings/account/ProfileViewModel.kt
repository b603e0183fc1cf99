package me.him188.ani.app.ui.settings.account

import io.github.vinceglb.filekit.PlatformFile
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import me.him188.ani.app.data.repository.user.UserRepository
import me.him188.ani.app.ui.foundation.AbstractViewModel
import me.him188.ani.client.models.AniAniSelfUser
import me.him188.ani.utils.coroutines.IO_

/**
 * The logged-in user's profile: avatar upload, unbinding the email and external accounts.
 * A failed action leaves the profile as it was and shows in [error].
 */
class ProfileViewModel(private val userRepository: UserRepository) : AbstractViewModel() {
    val selfInfo: Flow<AniAniSelfUser?> = userRepository.selfInfoFlow

    private val _error = MutableStateFlow<Exception?>(null)
    val error: StateFlow<Exception?> get() = _error

    /** Uploads the image [file]; `true` when it is the new avatar. */
    suspend fun uploadAvatar(file: PlatformFile): Boolean =
        runAction { userRepository.uploadAvatar(withContext(Dispatchers.IO_) { file.file.readBytes() }) }

    /** Uploads the image [bytes]; `true` when they are the new avatar. */
    suspend fun uploadAvatarBytes(bytes: ByteArray): Boolean = runAction { userRepository.uploadAvatar(bytes) }

    suspend fun unbindEmail() {
        runAction { userRepository.unbindEmail() }
    }

    suspend fun unbindExternalAccount(provider: String) {
        runAction { userRepository.unbindExternalAccount(provider) }
    }

    private suspend fun runAction(action: suspend () -> Unit): Boolean {
        _error.value = null
        return try {
            action()
            true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.warn("Profile action failed", e)
            _error.value = e
            false
        }
    }
}
