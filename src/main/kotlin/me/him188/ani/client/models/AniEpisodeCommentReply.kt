/*
 * Serializable record pairing a sourceCommentId and episodeId with BBCode content and a creation
 * time in milliseconds; only author may be omitted, decoding as null.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniEpisodeCommentReply(
    val id: String,
    val sourceCommentId: String,
    val episodeId: Long,
    val author: AniEpisodeCommentAuthor? = null,
    val contentBbcode: String,
    val createdAtMillis: Long,
)
