/*
 * Serializable page of person comments, pairing a total count with its comment list.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniPersonCommentsPage(
    val total: Int,
    val items: List<AniPersonComment>,
)
