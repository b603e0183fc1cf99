/*
 * Serializable model with a required string v and an optional string k that defaults to null when
 * absent.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
public data class AniInfoboxValue(
    val v: String,
    val k: String? = null,
)
