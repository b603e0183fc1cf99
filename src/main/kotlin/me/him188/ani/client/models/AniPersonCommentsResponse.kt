/*
 * A page of AniPersonComment items; nextCursor defaults to null when omitted.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniPersonCommentsResponse(
    val items: List<AniPersonComment>,
    val nextCursor: String? = null,
)
