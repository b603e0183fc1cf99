/*
 * Serializable data record: a subject id, name and marker string lists, and three integer counts.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniSplitSeasonPart(
    val subjectId: Int,
    val names: List<String>,
    val markers: List<String>,
    val firstSort: Int,
    val episodeCount: Int,
    val inlineSpecialCount: Int,
)
