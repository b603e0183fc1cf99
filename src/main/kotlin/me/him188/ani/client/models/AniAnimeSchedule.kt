/*
 * Pairs a subject id with its recurrence, which is null when missing from the JSON.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniAnimeSchedule(
    val subjectId: Long,
    val recurrence: AniAnimeRecurrence? = null,
)
