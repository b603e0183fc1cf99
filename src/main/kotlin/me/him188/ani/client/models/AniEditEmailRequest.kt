/*
 * Request body carrying an otpId and the matching otp string.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniEditEmailRequest(
    val otpId: String,
    val otp: String,
)
