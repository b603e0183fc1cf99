/*
 * Holds an access token and a refresh token, plus an expiry time in milliseconds.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniAniTokens(
    val accessToken: String,
    val refreshToken: String,
    val expiresAtMillis: Long,
)
