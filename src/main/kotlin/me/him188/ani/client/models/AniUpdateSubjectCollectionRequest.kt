/*
 * Update body in which either field may be null, and each defaults to null when absent.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniUpdateSubjectCollectionRequest(
    val collectionType: AniCollectionType? = null,
    val selfRating: AniSelfRatingInfo? = null,
)
