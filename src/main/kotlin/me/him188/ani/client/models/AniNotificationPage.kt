/*
 * A page of AniNotification items with a nullable nextCursor.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniNotificationPage(
    val items: List<AniNotification>,
    val nextCursor: String? = null,
)
