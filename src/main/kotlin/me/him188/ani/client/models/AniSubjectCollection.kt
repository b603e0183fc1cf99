/*
 * A subject with its summary text and episode count; collection type, own rating and recurrence
 * default to null when absent, and episodes default to an empty list.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniSubjectCollection(
    val subject: AniSubjectSummary,
    val summary: String,
    val episodeCount: Int,
    val collectionType: AniCollectionType? = null,
    val selfRating: AniSelfRatingInfo? = null,
    val episodes: List<AniEpisodeCollection> = emptyList(),
    val recurrence: AniAnimeRecurrence? = null,
)
