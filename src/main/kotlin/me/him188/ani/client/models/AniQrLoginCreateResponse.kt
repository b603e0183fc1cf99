/*
 * Serializable reply to creating a QR login: request id, poll secret, QR content, and expiry given
 * both in milliseconds and in seconds.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniQrLoginCreateResponse(
    val requestId: String,
    val pollSecret: String,
    val qrContent: String,
    val expiresAtMillis: Long,
    val expiresInSeconds: Long,
)
