/*
 * Serializable staff entry: a slim person with appearEps and summary strings, listed in
 * BangumiNextSubjectPosition.staffs.
 */
package me.him188.ani.datasources.bangumi.next.models

import kotlinx.serialization.Serializable

@Serializable
data class BangumiNextSubjectPositionStaff(
    val appearEps: String,
    val person: BangumiNextSlimPerson,
    val summary: String,
)
