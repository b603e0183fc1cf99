/*
 * Holds one user's account data as a serializable record, for encoding and decoding with
 * kotlinx.serialization.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

/**
 * The first five fields are required when decoding. Each nullable field has a default, so it
 * becomes null when absent from the input.
 */
@Serializable
data class AniAniSelfUser(
    val id: String,
    val nickname: String,
    val hasPassword: Boolean,


    val isBangumiSessionValid: Boolean,
    val externalAccounts: List<AniAniExternalAccount>,
    val email: String? = null,
    val smallAvatar: String? = null,
    val mediumAvatar: String? = null,
    val largeAvatar: String? = null,
    val registerTime: Long? = null,
    val lastLoginTime: Long? = null,
    val clientVersion: String? = null,

    val bangumiUsername: String? = null,
)
