/*
 * Serializable page of announcements, whose nextCursor falls back to null when the field is
 * missing.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniAnnouncementPage(
    val items: List<AniAnnouncement>,
    val nextCursor: String? = null,
)
