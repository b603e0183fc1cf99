/*
 * Serializable episode entry with name and url; episodeSort defaults to null when omitted.
 */
package me.him188.ani.datasources.api.source

import kotlinx.serialization.Serializable
import me.him188.ani.datasources.api.EpisodeSort

@Serializable
public data class BrowseEpisode(
    val name: String,
    val url: String,

    val episodeSort: EpisodeSort? = null,
)
