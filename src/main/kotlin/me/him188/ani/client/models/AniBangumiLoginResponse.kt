/*
 * Carries one token string as a kotlinx.serialization model with a single field.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniBangumiLoginResponse(
    val token: String
)
