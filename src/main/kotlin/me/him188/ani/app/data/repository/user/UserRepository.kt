package me.him188.ani.app.data.repository.user

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import me.him188.ani.app.domain.session.SessionManager
import io.ktor.http.ContentType
import io.ktor.http.content.ByteArrayContent
import me.him188.ani.client.apis.OAuthAniApi
import me.him188.ani.client.apis.UserAuthenticationAniApi
import me.him188.ani.client.apis.UserProfileAniApi
import me.him188.ani.client.models.AniAniSelfUser
import me.him188.ani.client.models.AniRegisterOrLoginByEmailOtpRequest
import me.him188.ani.client.models.AniSendEmailOtpRequest
import me.him188.ani.utils.ktor.ApiInvoker

/**
 * The logged-in user, logging in by a code mailed to an email address, and the user's profile.
 */
class UserRepository(
    private val sessionManager: SessionManager,
    private val authApi: ApiInvoker<UserAuthenticationAniApi>,
    private val oauthApi: ApiInvoker<OAuthAniApi>,
    private val profileApi: ApiInvoker<UserProfileAniApi>,
) {
    /**
     * The logged-in user, `null` when logged out.
     */
    val selfInfoFlow: Flow<AniAniSelfUser?> = sessionManager.sessionFlow.map { it?.user }

    /**
     * Has the server mail a one-time code to [email]; returns the id the code is checked under.
     */
    suspend fun sendEmailOtp(email: String): String =
        authApi { sendEmailOtp(AniSendEmailOtpRequest(email)).body() }.otpId

    /**
     * Logs in with the mailed [otp], registering the email on its first use, and keeps the session.
     */
    suspend fun loginByEmailOtp(otpId: String, otp: String) {
        val response = authApi { registerOrLoginByEmailOtp(AniRegisterOrLoginByEmailOtpRequest(otpId, otp)).body() }
        sessionManager.setSession(response.tokens, response.user)
    }

    fun logout() = sessionManager.logout()

    /**
     * Sets the logged-in user's avatar to the image [bytes]; [selfInfoFlow] then shows the new avatar.
     * The server names the user only in a login answer, so the session is refreshed to learn it.
     */
    suspend fun uploadAvatar(bytes: ByteArray) {
        profileApi { uploadAvatar(ByteArrayContent(bytes, ContentType.Image.Any)) }
        sessionManager.refresh()
    }

    /**
     * Removes the email address from the logged-in user.
     */
    suspend fun unbindEmail() {
        val response = authApi { unbindEmail().body() }
        sessionManager.setSession(response.tokens, response.user)
    }

    /**
     * Removes the external account of [provider] (e.g. `github`) from the logged-in user.
     */
    suspend fun unbindExternalAccount(provider: String) {
        val response = oauthApi { removeBind(provider).body() }
        sessionManager.setSession(response.tokens, response.user)
    }
}
