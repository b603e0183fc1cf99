/*
 * Lists the scheduled episodes for one date, which is kept as a string.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniAiringScheduleForDate(
    val date: String,
    val list: List<AniScheduledAnimeEpisode>,
)
