/*
 * A reaction value with its count and whether selfReacted is set.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniEpisodeCommentReaction(
    val value: String,
    val count: Int,
    val selfReacted: Boolean,
)
