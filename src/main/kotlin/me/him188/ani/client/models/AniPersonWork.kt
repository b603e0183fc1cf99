/*
 * Serializable pairing of a subject summary with a list of integer positions.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniPersonWork(
    val subject: AniSubjectSummary,
    val positions: List<Int>,
)
