// Stand-in for the io.github.nihildigit.pikpak client library, which is not served here. It does
// not reach the PikPak service: signing in only checks that credentials or a stored session exist.
package io.github.nihildigit.pikpak

import io.ktor.client.HttpClient
import java.util.UUID

/**
 * Keeps the refresh token of a signed-in session.
 */
interface SessionStore {
    fun loadRefreshToken(): String?
    fun saveRefreshToken(refreshToken: String)
}

class PikPakClient(
    private val username: String,
    private val password: String,
    private val sessionStore: SessionStore,
    @Suppress("UNUSED_PARAMETER") httpClient: HttpClient, // the library's; the stand-in reaches no service
) : AutoCloseable {
    /**
     * Signs in with the stored session, else with the username and password, and stores the session.
     */
    suspend fun login() {
        val stored = sessionStore.loadRefreshToken()?.takeIf { it.isNotBlank() }
        if (stored == null) {
            require(username.isNotBlank() && password.isNotBlank()) { "Username and password are required" }
        }
        sessionStore.saveRefreshToken(stored ?: UUID.randomUUID().toString())
    }

    override fun close() {}
}
