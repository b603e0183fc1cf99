package me.him188.ani.client.models

import kotlinx.serialization.Serializable

/**
 * Only id, nickname and hasPassword are required; absent optional fields decode as null.
 */
@Serializable
data class AniAniSelfUser(
    val id: String,
    val nickname: String,
    val hasPassword: Boolean,
    val email: String? = null,
    val smallAvatar: String? = null,
    val mediumAvatar: String? = null,
    val largeAvatar: String? = null,
    val registerTime: Long? = null,
    val lastLoginTime: Long? = null,
    val clientVersion: String? = null,
)
