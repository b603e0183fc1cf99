/*
 * Converts either kind of server comment into the one UI comment model, choosing the conversion by
 * the runtime type.
 */
package me.him188.ani.app.ui.subject.details.state

import me.him188.ani.app.ui.comment.UIComment
import me.him188.ani.client.models.AniEpisodeComment
import me.him188.ani.client.models.AniSubjectReview

/** Turns a comment of the server (a subject review or an episode comment) into a [UIComment]. */
internal object CommentMapper {
    /**
     * Reviews take their time from updatedAt parsed as an ISO-8601 instant, or 0 when it doesn't
     * parse, and keep their rating; episode comments use createdAtMillis; any other type throws.
     */
    operator fun invoke(comment: Any): UIComment = when (comment) {
        is AniSubjectReview -> UIComment(
            comment.id, comment.author?.nickname.orEmpty(), comment.contentBbcode,
            runCatching { java.time.Instant.parse(comment.updatedAt).toEpochMilli() }.getOrDefault(0), comment.rating,
        )

        is AniEpisodeComment -> UIComment(
            comment.id, comment.author?.nickname.orEmpty(), comment.contentBbcode, comment.createdAtMillis,
        )

        else -> throw IllegalArgumentException("Not a comment: ${comment::class}")
    }
}
