package me.him188.ani.torrent.pikpak

import io.github.nihildigit.pikpak.SessionStore

/**
 * Seeds a login test with [refreshToken] and keeps nothing the test writes.
 */
class ProbeSessionStore(private val refreshToken: String) : SessionStore {
    override fun loadRefreshToken(): String? = refreshToken

    override fun saveRefreshToken(refreshToken: String) {}
}
