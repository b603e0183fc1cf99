package me.him188.ani.torrent.pikpak

/**
 * What signing in to PikPak takes: the account, and the session of an earlier sign-in if one is kept.
 */
data class PikPakCredentials(
    val username: String,
    val password: String,
    val refreshToken: String,
)
