/*
 * Per-category counts plus an unread announcement count and a latestAnnouncement that may be null.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniNotificationUnreadSummary(
    val counts: List<AniNotificationCategoryCount>,
    val unreadAnnouncementCount: Int,
    val latestAnnouncement: AniAnnouncement? = null,
)
