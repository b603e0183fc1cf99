/*
 * Room status, OPEN or CLOSED; toString gives the same text as the constant's name.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
enum class AniWatchTogetherRoomStatus(val value: String) {
    OPEN("OPEN"),
    CLOSED("CLOSED");

    override fun toString(): String = value
}
