/*
 * A subject's collection count, with a score that may be null.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniSubjectStats(
    val collectionCount: Int,
    val score: Double? = null,
)
