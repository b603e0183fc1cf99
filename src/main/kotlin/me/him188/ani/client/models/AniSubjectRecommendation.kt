/*
 * Pairs a subject summary with a Double score.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniSubjectRecommendation(
    val subject: AniSubjectSummary,
    val score: Double,
)
