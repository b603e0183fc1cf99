/*
 * Serializable relation graph for one subject: node and edge lists, a mainline list of ids, and a
 * truncation flag.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniSubjectRelationGraph(
    val subjectId: Long,
    val nodes: List<AniSubjectRelationGraphNode>,
    val edges: List<AniSubjectRelationGraphEdge>,
    val mainline: List<Long>,
    val truncated: Boolean,
)
