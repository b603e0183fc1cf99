/*
 * kotlinx.serialization data holder for a room join reply, bundling the created and isHost flags,
 * a nonce, server time and an AniWatchTogetherRoomSnapshot.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniWatchTogetherJoinResponse(
    val roomId: String,
    val created: Boolean,
    val isHost: Boolean,
    val sessionNonce: String,
    val serverTime: Long,
    val snapshot: AniWatchTogetherRoomSnapshot,
)
