/*
 * Holds one subject interest record that kotlinx.serialization decodes from JSON, with each
 * property bound to the JSON key of the same name.
 */
package me.him188.ani.datasources.bangumi.next.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default value, so decoding fails whenever any of these keys is absent.
 */
@Serializable
data class BangumiNextSubjectInterest(
    @SerialName(value = "comment") val comment: String,
    @SerialName(value = "epStatus") val epStatus: Int,
    @SerialName(value = "private") val `private`: Boolean,
    @SerialName(value = "rate") val rate: Int,
    @SerialName(value = "tags") val tags: List<String>,
    @SerialName(value = "type") val type: BangumiNextCollectionType,
    @SerialName(value = "updatedAt") val updatedAt: Int,
    @SerialName(value = "volStatus") val volStatus: Int,
)
