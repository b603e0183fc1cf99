/*
 * A serializable pairing of watching info with the time it was reported.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniWatchTogetherPlayback(
    val info: AniWatchTogetherWatchingInfo,
    val reportedAt: Long,
)
