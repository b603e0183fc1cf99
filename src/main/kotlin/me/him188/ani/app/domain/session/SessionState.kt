package me.him188.ani.app.domain.session

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first

/**
 * Whether the app holds a session with its own server.
 */
sealed interface SessionState {
    /**
     * Logged in: requests to the server carry the session's access token.
     */
    data object Valid : SessionState

    /**
     * Not logged in.
     */
    data object NoToken : SessionState

    /**
     * The server refused the session's refresh token; the user has to log in again.
     */
    data object Expired : SessionState
}

interface SessionStateProvider {
    val stateFlow: StateFlow<SessionState>
}

/**
 * Whether calls to the app's server are made as a logged-in user.
 */
suspend fun canAccessAniApiNow(sessionStateProvider: SessionStateProvider): Boolean =
    sessionStateProvider.stateFlow.first() is SessionState.Valid
