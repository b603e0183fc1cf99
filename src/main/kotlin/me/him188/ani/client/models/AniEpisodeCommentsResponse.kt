/*
 * A page of AniEpisodeComment items; nextCursor is null when the JSON omits it.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniEpisodeCommentsResponse(
    val items: List<AniEpisodeComment>,
    val nextCursor: String? = null,
)
