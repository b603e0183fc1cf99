/*
 * Request body pairing a list of episode ids with one watched flag.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniBatchUpdateEpisodeCollectionsRequest(
    val episodeIds: List<Long>,
    val watched: Boolean,
)
