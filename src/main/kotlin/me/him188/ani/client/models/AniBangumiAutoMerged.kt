/*
 * Serializable record of one automatically merged entry for a subject: which field type and side
 * were taken, plus optional subject, collection, rating and episode details.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

/**
 * The first four properties have no defaults, so decoding fails if they are absent; the nullable
 * ones default to null and may be omitted.
 */
@Serializable
data class AniBangumiAutoMerged(
    val subjectId: Long,
    val fieldType: AniBangumiConflictFieldType,
    val side: AniBangumiMergeSide,
    val isNew: Boolean,
    val subjectName: String? = null,
    val subjectNameCn: String? = null,
    val collectionType: AniCollectionType? = null,
    val rating: AniSelfRatingInfo? = null,
    val watchedEpisodeSorts: List<String>? = null,
    val unwatchedEpisodeSorts: List<String>? = null
)
