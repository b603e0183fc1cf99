/*
 * Two member states; each one's value and toString equal the constant's name.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
enum class AniWatchTogetherMemberState(val value: String) {
    IDLE("IDLE"),
    WATCHING("WATCHING");

    override fun toString(): String = value
}
