/*
 * Holds one episode comment, with its reply count, preview replies, reactions and optional author,
 * for kotlinx serialization.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

/**
 * Because author defaults to null, input lacking that field still decodes; every other property
 * must be present.
 */
@Serializable
data class AniEpisodeComment(
    val id: String,
    val sourceCommentId: String,
    val episodeId: Long,
    val contentBbcode: String,
    val createdAtMillis: Long,
    val replyCount: Int,
    val briefReplies: List<AniEpisodeCommentReply>,
    val reactions: List<AniEpisodeCommentReaction>,
    val canReply: Boolean,
    val author: AniEpisodeCommentAuthor? = null,
)
