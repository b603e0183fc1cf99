/*
 * Groups an access token, its expiry value, a refresh token and a user id into one serializable
 * record.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniBangumiUserToken(
    val accessToken: String,
    val expiresIn: Long,
    val refreshToken: String,
    val userId: Int
)
