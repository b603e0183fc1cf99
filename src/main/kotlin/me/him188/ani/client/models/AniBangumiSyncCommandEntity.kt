/*
 * A sync command's id, its subject id and its creation time string.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniBangumiSyncCommandEntity(
    val id: String,
    val subjectId: Long,
    val createdAt: String,
)
