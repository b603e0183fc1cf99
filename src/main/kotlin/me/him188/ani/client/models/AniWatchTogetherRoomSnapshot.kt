/*
 * Serializable watch-together room snapshot: identity, version, status, host, members and server
 * time, plus optional close reason and playback.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

/**
 * closedReason and playback default to null, so input omitting them still decodes.
 */
@Serializable
data class AniWatchTogetherRoomSnapshot(
    val roomId: String,
    val roomName: String,
    val version: Long,
    val status: AniWatchTogetherRoomStatus,
    val hostUserId: String,
    val serverTime: Long,
    val members: List<AniWatchTogetherMember>,
    val closedReason: String? = null,
    val playback: AniWatchTogetherPlayback? = null,
)
