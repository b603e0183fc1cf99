package me.him188.ani.client.models

import kotlinx.serialization.Serializable

/**
 * Merge summary.
 */
@Serializable
data class AniBangumiMergeSummary(
    val conflictCount: Int,
    val autoMergedTotal: Int,
    val syncInProgress: Boolean,
    val lastSyncedAt: String? = null,
)
