/*
 * Wraps a list of AniAnimeRecurrence values in one serializable object.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniBatchGetSubjectRecurrenceResponse(
    val recurrences: List<AniAnimeRecurrence>
)
