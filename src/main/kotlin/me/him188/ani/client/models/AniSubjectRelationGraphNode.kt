/*
 * Holds one node of a subject relation graph as an immutable value that kotlinx.serialization can
 * encode and decode.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

/**
 * When decoding, every field without a default must be present, while the four nullable fields
 * become null if missing.
 */
@Serializable
data class AniSubjectRelationGraphNode(
    val id: Long,
    val name: String,
    val nameCn: String,
    val imageLarge: String,
    val airDate: String,
    val episodeCount: Int,
    val compilation: Boolean,
    val role: AniSubjectRelationGraphNodeRole,
    val platform: Int? = null,
    val attachTo: Long? = null,
    val relation: Int? = null,
    val collectionType: AniCollectionType? = null,
)
