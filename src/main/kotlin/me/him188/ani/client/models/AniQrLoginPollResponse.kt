/*
 * Serializable result of one QR login poll; the nickname and login fields default to null when
 * absent.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
public data class AniQrLoginPollResponse(
    val status: AniQrLoginStatus,
    val scannedByNickname: String? = null,
    val login: AniUserAuthRoutingLoginResponse? = null,
)
