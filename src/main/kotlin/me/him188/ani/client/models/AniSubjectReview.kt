/*
 * Holds one serializable subject review, with BBCode text, rating, like count and optional author
 * and vote.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

/**
 * Decoding needs every field except author and selfVote, which become null when absent.
 */
@Serializable
data class AniSubjectReview(
    val id: String,
    val subjectId: Long,
    val source: AniSubjectReviewSource,
    val contentBbcode: String,
    val updatedAt: String,
    val rating: Int,
    val likeCount: Int,
    val author: AniEpisodeCommentAuthor? = null,
    val selfVote: AniCommentVoteValue? = null,
)
