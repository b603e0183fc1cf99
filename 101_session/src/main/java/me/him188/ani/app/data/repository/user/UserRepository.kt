package me.him188.ani.app.data.repository.user

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import me.him188.ani.app.domain.session.SessionManager
import me.him188.ani.client.apis.UserAuthenticationAniApi
import me.him188.ani.client.models.AniAniSelfUser
import me.him188.ani.client.models.AniRegisterOrLoginByEmailOtpRequest
import me.him188.ani.client.models.AniSendEmailOtpRequest
import me.him188.ani.utils.ktor.ApiInvoker

/**
 * The logged-in user, and logging in by a code mailed to an email address.
 */
class UserRepository(
    private val sessionManager: SessionManager,
    private val authApi: ApiInvoker<UserAuthenticationAniApi>,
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
}
