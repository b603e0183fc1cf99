/*
 * What a notification points at: optional subject, episode, person or character ids, or a url,
 * each null when absent.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniNotificationTarget(
    val subjectId: Long? = null,
    val episodeId: Long? = null,
    val personId: Long? = null,
    val characterId: Long? = null,
    val url: String? = null,
)
