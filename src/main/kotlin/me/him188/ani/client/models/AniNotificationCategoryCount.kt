/*
 * An integer count keyed by a category string.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniNotificationCategoryCount(
    val category: String,
    val count: Int,
)
