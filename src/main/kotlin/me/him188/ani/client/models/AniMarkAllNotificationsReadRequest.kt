/*
 * Request body with nullable category, excludeTypes and before fields, each defaulting to null.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniMarkAllNotificationsReadRequest(
    val category: String? = null,
    val excludeTypes: List<String>? = null,
    val before: Long? = null,
)
