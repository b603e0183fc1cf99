/*
 * Serializable model with a required provider string and an optional username that defaults to
 * null.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniAniExternalAccount(
    val provider: String,
    val username: String? = null,
)
