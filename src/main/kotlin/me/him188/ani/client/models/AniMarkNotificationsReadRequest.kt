/*
 * Serializable request body carrying the ids of notifications to mark as read.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniMarkNotificationsReadRequest(
    val ids: List<String>,
)
