/*
 * Recommended subject summaries together with an integer total from the response.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniHomeRecommendationsResponse(
    val items: List<AniSubjectSummary>,
    val total: Int,
)
