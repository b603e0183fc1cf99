/*
 * Serializable record of one comment on a person; a missing author field decodes as null.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniPersonComment(
    val id: Long,
    val content: String,
    val createdAt: String,
    val replyCount: Int,
    val author: AniEpisodeCommentAuthor? = null,
)
