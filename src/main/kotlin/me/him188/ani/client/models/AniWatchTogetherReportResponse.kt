/*
 * Reply decoded with kotlinx.serialization, holding server time, membership, and an optional room
 * snapshot and version.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

/**
 * An absent snapshot decodes as null and an absent version as 0, but an explicit null version
 * stays null.
 */
@Serializable
data class AniWatchTogetherReportResponse(
    val serverTime: Long,
    val membership: AniWatchTogetherMembership,
    val snapshot: AniWatchTogetherRoomSnapshot? = null,
    val version: Long? = 0,
)
