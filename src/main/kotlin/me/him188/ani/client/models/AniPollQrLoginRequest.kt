/*
 * Serializable pair of a request id and poll secret for polling a QR login.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniPollQrLoginRequest(
    val requestId: String,
    val pollSecret: String,
)
