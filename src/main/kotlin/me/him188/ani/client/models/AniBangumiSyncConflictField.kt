/*
 * Serializable record of one field type, with optional animeko and bangumi collection types and
 * ratings that default to null when omitted.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniBangumiSyncConflictField(
    val fieldType: AniBangumiConflictFieldType,
    val animekoCollectionType: AniCollectionType? = null,
    val bangumiCollectionType: AniCollectionType? = null,
    val animekoRating: AniSelfRatingInfo? = null,
    val bangumiRating: AniSelfRatingInfo? = null,
)
