/*
 * Serializable wrapper around a required list of AniAiringScheduleForDate entries.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
public data class AniLatestAiringSchedule(
    val list: List<AniAiringScheduleForDate>,
)
