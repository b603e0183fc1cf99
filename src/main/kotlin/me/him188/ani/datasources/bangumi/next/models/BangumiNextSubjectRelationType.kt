/*
 * Describes a relation kind as an integer id plus cn, en, jp and desc strings, none with defaults,
 * so each must be present when deserialized.
 */
package me.him188.ani.datasources.bangumi.next.models

import kotlinx.serialization.Serializable

@Serializable
data class BangumiNextSubjectRelationType(
    val cn: String,
    val desc: String,
    val en: String,
    val id: Int,
    val jp: String
)
