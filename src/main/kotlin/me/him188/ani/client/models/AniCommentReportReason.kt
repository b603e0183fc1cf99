/*
 * Reasons a comment report can give, sent as lowercase strings.
 */
package me.him188.ani.client.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class AniCommentReportReason(val value: String) {
    @SerialName("spam")
    SPAM("spam"),
    @SerialName("harassment")
    HARASSMENT("harassment"),
    @SerialName("spoiler")
    SPOILER("spoiler"),
    @SerialName("nsfw")
    NSFW("nsfw"),
    @SerialName("illegal")
    ILLEGAL("illegal"),
    @SerialName("other")
    OTHER("other");

    override fun toString(): String = value
}
