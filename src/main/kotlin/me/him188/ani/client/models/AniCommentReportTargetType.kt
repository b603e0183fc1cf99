/*
 * Four target kinds, each serialized as its snake_case string via SerialName and also holding that
 * string in value.
 */
package me.him188.ani.client.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class AniCommentReportTargetType(val value: String) {
    @SerialName("episode_comment")
    EPISODE_COMMENT("episode_comment"),
    @SerialName("subject_review")
    SUBJECT_REVIEW("subject_review"),
    @SerialName("person_comment")
    PERSON_COMMENT("person_comment"),
    @SerialName("character_comment")
    CHARACTER_COMMENT("character_comment");

    /**
     * String templates and concatenation yield the wire form, such as episode_comment, instead of
     * the constant name EPISODE_COMMENT.
     */
    override fun toString(): String = value
}
