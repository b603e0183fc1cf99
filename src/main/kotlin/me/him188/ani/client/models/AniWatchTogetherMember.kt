/*
 * Holds one watch-together member for kotlinx serialization; avatarUrl and watching default to
 * null, so serialized input may omit them.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniWatchTogetherMember(
    val userId: String,
    val nickname: String,
    val isHost: Boolean,
    val following: Boolean,
    val state: AniWatchTogetherMemberState,
    val lastSeenAt: Long,
    val avatarUrl: String? = null,
    val watching: AniWatchTogetherWatchingInfo? = null,
)
