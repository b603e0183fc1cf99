/*
 * Serializable model holding one required Boolean approve flag, with no default.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniConfirmQrLoginRequest(
    val approve: Boolean,
)
