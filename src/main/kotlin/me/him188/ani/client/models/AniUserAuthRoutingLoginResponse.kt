/*
 * Serializable record of a user id, AniAniTokens and AniAniSelfUser, with the same fields as
 * AniUserAuthRoutingAuthenticationResponse.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniUserAuthRoutingLoginResponse(
    val userId: String,
    val tokens: AniAniTokens,
    val user: AniAniSelfUser,
)
