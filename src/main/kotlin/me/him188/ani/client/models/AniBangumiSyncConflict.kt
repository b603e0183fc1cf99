/*
 * Conflicting fields for one subject; subjectName defaults to null when the JSON omits it.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniBangumiSyncConflict(
    val subjectId: Long,
    val fields: List<AniBangumiSyncConflictField>,
    val subjectName: String? = null,
)
