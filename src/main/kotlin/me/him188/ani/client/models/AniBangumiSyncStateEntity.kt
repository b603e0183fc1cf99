/*
 * Whether a sync is running, with a nullable last sync time and error text.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniBangumiSyncStateEntity(
    val running: Boolean,
    val lastSyncedAt: String? = null,
    val error: String? = null,
)
