/*
 * Serializable graph edge linking the ids in from and to, with the relation kept as an Int.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniSubjectRelationGraphEdge(
    val from: Long,
    val to: Long,
    val relation: Int,
)
