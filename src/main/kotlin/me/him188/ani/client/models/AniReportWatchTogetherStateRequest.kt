/*
 * Serializable request body reporting a member's watch-together state; if a field is missing when
 * decoding, watching becomes null and knownVersion becomes 0.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniReportWatchTogetherStateRequest(
    val sessionNonce: String,
    val memberState: AniWatchTogetherMemberState,
    val following: Boolean,
    val watching: AniWatchTogetherWatchingInfo? = null,
    val knownVersion: Long? = 0L,
)
