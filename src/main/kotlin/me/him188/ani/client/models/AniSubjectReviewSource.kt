/*
 * Names the two review sources as a serializable enum; both the JSON form and toString use the
 * lowercase string held in value.
 */
package me.him188.ani.client.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class AniSubjectReviewSource(val value: kotlin.String) {

    /**
     * 
     *
     * Values: animeko,bangumi
     */
    @Serializable
    @SerialName(value = "animeko") ANIMEKO("animeko"),
    /**
     * 
     *
     * Values: animeko,bangumi
     */
    @Serializable
    @SerialName(value = "bangumi") BANGUMI("bangumi");

    override fun toString(): kotlin.String = value
}
