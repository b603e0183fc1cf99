package me.him188.ani.app.data.models.preference

import kotlinx.serialization.Serializable

/**
 * The user's PikPak account, for offline downloads.
 */
@Serializable
data class PikPakConfig(
    val username: String = "",
    val password: String = "",
    /** The session of the last sign-in; empty when none is kept. */
    val refreshToken: String = "",
)
