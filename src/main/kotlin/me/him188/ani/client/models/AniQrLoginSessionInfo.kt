/*
 * Serializable QR login session details, holding an expiry time as a Long and a device name that
 * defaults to null.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
public data class AniQrLoginSessionInfo(
    val expiresAtMillis: Long,
    val deviceName: String? = null,
)
