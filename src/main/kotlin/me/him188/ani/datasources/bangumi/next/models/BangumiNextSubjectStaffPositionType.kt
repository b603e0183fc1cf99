/*
 * Serializable position type: an integer id plus three required string labels, cn, en and jp.
 */
package me.him188.ani.datasources.bangumi.next.models

import kotlinx.serialization.Serializable

@Serializable
data class BangumiNextSubjectStaffPositionType(
    val cn: String,
    val en: String,
    val id: Int,
    val jp: String
)
