/*
 * A score given as an Int, with a comment that is null when absent.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniSelfRatingInfo(
    val score: Int,
    val comment: String? = null,
)
