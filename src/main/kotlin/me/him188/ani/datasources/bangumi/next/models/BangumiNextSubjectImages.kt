/*
 * Holds five image strings, one per size variant, all required when decoding.
 */
package me.him188.ani.datasources.bangumi.next.models

import kotlinx.serialization.Serializable

@Serializable
data class BangumiNextSubjectImages(
    val common: String,
    val grid: String,
    val large: String,
    val medium: String,
    val small: String
)
