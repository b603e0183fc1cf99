/*
 * Serializable comment author; only id is required, while nickname and avatarUrl decode as null
 * when absent.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniEpisodeCommentAuthor(
    val id: String,
    val nickname: String? = null,
    val avatarUrl: String? = null,
)
