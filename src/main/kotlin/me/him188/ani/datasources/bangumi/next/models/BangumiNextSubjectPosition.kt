/*
 * Serializable record pairing one staff position type with the staff entries listed under it.
 */
package me.him188.ani.datasources.bangumi.next.models

import kotlinx.serialization.Serializable

@Serializable
data class BangumiNextSubjectPosition(
    val position: BangumiNextSubjectStaffPositionType,
    val staffs: List<BangumiNextSubjectPositionStaff>,
)
