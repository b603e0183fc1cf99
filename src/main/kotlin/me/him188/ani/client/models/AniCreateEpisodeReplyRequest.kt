/*
 * Request body carrying only the text content of an episode reply.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniCreateEpisodeReplyRequest(
    val content: String,
)
