/*
 * Serializable data pairing a tag name with an integer count, compared by value as a data class.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniTag(
    val name: String,
    val count: Int,
)
