/*
 * Holds reviews plus a separate Long total; both JSON keys must be present to decode.
 */
package me.him188.ani.client.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable

data class AniSubjectReviewsResponse (

    @SerialName(value = "total")
    val total: kotlin.Long,

    @SerialName(value = "items")
    val items: kotlin.collections.List<AniSubjectReview>

)
