/*
 * Serializable wrapper around a list of AniAnimeSchedule entries, encoded and decoded by
 * kotlinx.serialization.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniLatestAnimeSchedules(
    val list: List<AniAnimeSchedule>
)
