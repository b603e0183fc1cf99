/*
 * Serializable request body carrying the ids of announcements to mark as read.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniMarkAnnouncementsReadRequest(
    val ids: List<String>,
)
