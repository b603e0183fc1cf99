/*
 * Holds one episode's values; channel, channelMatch, episodeSortOrEp and videoUrl may be null, and
 * videoUrl defaults to null when omitted.
 */
package me.him188.ani.app.domain.mediasource.jsonapi

import me.him188.ani.datasources.api.EpisodeSort

data class JsonApiEpisodeInfo(
    val channel: String?,
    val channelMatch: String?,
    val name: String,
    val episodeSortOrEp: EpisodeSort?,
    val id: String,
    val url: String,
    val videoUrl: String? = null,
)
