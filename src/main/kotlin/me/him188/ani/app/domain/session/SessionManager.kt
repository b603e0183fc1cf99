package me.him188.ani.app.domain.session

import io.ktor.client.plugins.ClientRequestException
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import me.him188.ani.client.apis.UserAuthenticationAniApi
import me.him188.ani.client.models.AniAniSelfUser
import me.him188.ani.client.models.AniAniTokens
import me.him188.ani.client.models.AniRefreshTokenRequest
import me.him188.ani.utils.ktor.ApiInvoker

/**
 * A login: the server's tokens and the user they belong to.
 */
@Serializable
data class StoredSession(val tokens: AniAniTokens, val user: AniAniSelfUser)

/**
 * Keeps the session as JSON in [file] (in the data folder); no file means logged out.
 */
class TokenStore(private val file: File) {
    fun load(): StoredSession? = if (file.exists()) Json.decodeFromString(StoredSession.serializer(), file.readText()) else null

    fun save(session: StoredSession?) {
        if (session == null) {
            file.delete()
        } else {
            file.parentFile?.mkdirs()
            file.writeText(Json.encodeToString(StoredSession.serializer(), session))
        }
    }
}

/**
 * The session with the app's server. The access token is refreshed through [authApi] when it is about
 * to expire; [authApi] must be built on a client that does not ask this class for a token.
 */
class SessionManager(
    private val store: TokenStore,
    private val authApi: ApiInvoker<UserAuthenticationAniApi>,
    private val clock: () -> Long = System::currentTimeMillis,
) : SessionStateProvider {
    private val session = MutableStateFlow(store.load())
    val sessionFlow: StateFlow<StoredSession?> get() = session

    private val state = MutableStateFlow<SessionState>(if (session.value != null) SessionState.Valid else SessionState.NoToken)
    override val stateFlow: StateFlow<SessionState> get() = state

    private val refreshLock = Mutex()

    fun setSession(tokens: AniAniTokens, user: AniAniSelfUser) {
        val new = StoredSession(tokens, user)
        store.save(new)
        session.value = new
        state.value = SessionState.Valid
    }

    fun logout() = end(SessionState.NoToken)

    private fun end(newState: SessionState) {
        store.save(null)
        session.value = null
        state.value = newState
    }

    /**
     * The access token to send, refreshed first when it expires within [REFRESH_MARGIN_MILLIS];
     * `null` when logged out.
     */
    suspend fun accessToken(): String? {
        val current = session.value ?: return null
        if (current.tokens.expiresAtMillis - clock() < REFRESH_MARGIN_MILLIS) refresh(current)
        return session.value?.tokens?.accessToken
    }

    /**
     * Exchanges the refresh token of [stale] for new tokens, unless another caller has done so already.
     * A refused refresh token ends the session ([SessionState.Expired]); other failures are thrown.
     */
    suspend fun refresh(stale: StoredSession? = session.value) = refreshLock.withLock {
        val current = session.value
        if (current == null || current != stale) return@withLock
        try {
            val response = authApi { refreshToken(AniRefreshTokenRequest(current.tokens.refreshToken)).body() }
            setSession(response.tokens, response.user)
        } catch (e: ClientRequestException) {
            end(SessionState.Expired)
        }
    }

    private companion object {
        const val REFRESH_MARGIN_MILLIS = 60_000L
    }
}
