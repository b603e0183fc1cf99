/*
 * One episode's id, sort string, name and watched flag.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniEpisodeCollection(
    val episodeId: Long,
    val sort: String,
    val name: String,
    val watched: Boolean,
)
