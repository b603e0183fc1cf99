/*
 * Serializable request holding a room name and a password, plus a nullable following flag that
 * defaults to true when omitted.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
public data class AniJoinWatchTogetherRoomRequest(
    val roomName: String,
    val password: String,
    val following: Boolean? = true,
)
