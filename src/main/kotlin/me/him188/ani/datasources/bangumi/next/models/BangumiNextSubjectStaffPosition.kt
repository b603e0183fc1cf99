/*
 * Serializable staff position with episodes text, a summary and a nested type; no field has a
 * default, so every key is required.
 */
package me.him188.ani.datasources.bangumi.next.models

import kotlinx.serialization.Serializable

@Serializable
data class BangumiNextSubjectStaffPosition(
    val appearEps: String,
    val summary: String,
    val type: BangumiNextSubjectStaffPositionType
)
