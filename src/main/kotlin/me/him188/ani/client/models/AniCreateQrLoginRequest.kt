/*
 * Serializable model whose only field, deviceName, defaults to null, so input may leave it out.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniCreateQrLoginRequest(
    val deviceName: String? = null,
)
