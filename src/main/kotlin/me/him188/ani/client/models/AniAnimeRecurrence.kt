/*
 * A subject's recurrence: a start time string and an interval in milliseconds.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniAnimeRecurrence(
    val subjectId: Long,
    val startTime: String,
    val intervalMillis: Long,
)
