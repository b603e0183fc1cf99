/*
 * kotlinx.serialization data holder for a reply carrying otpId and hasExistingUser.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniUserAuthRoutingSendOptResponse(
    val otpId: String,
    val hasExistingUser: Boolean,
)
