/*
 * Serializable scheduled episode: its subject, episode info, and airing time held as an unparsed
 * String.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniScheduledAnimeEpisode(
    val subject: AniScheduledAnimeSubject,
    val episode: AniScheduledAnimeEpisodeInfo,
    val airingTime: String,
)
