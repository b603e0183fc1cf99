/*
 * Holds the event string of a system notification.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniNotificationSystem(
    val event: String,
)
