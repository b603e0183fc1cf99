/*
 * Serializable wrapper whose trendingSubjects list holds AniTrendingSubject entries in their given
 * order.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniTrends(
    val trendingSubjects: List<AniTrendingSubject>,
)
