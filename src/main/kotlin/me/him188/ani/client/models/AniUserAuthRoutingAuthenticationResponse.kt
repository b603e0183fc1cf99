/*
 * Serializable record carrying a user id, an AniAniTokens value and an AniAniSelfUser value.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniUserAuthRoutingAuthenticationResponse(
    val userId: String,
    val tokens: AniAniTokens,
    val user: AniAniSelfUser,
)
