/*
 * An episode in a schedule: id and sort text, with a name that defaults to null.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniScheduledAnimeEpisodeInfo(
    val id: Long,
    val sort: String,
    val name: String? = null,
)
