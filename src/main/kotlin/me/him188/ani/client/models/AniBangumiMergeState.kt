package me.him188.ani.client.models

import kotlinx.serialization.Serializable

/**
 * Full merge state.
 */
@Serializable
data class AniBangumiMergeState(
    val conflicts: List<AniBangumiSyncConflict>,
    val autoMerged: List<AniBangumiAutoMerged>,
    val autoMergedTotal: Int,
    val syncInProgress: Boolean,
    val lastSyncedAt: String? = null,
)
