/*
 * A comment vote, serialized as UP or DOWN under the constant name.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
enum class AniCommentVoteValue(val value: String) {
    UP("UP"),
    DOWN("DOWN");

    override fun toString(): String = value
}
