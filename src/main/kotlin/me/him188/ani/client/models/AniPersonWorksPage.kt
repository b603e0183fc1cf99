/*
 * One page of AniPersonWork items along with an integer total.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniPersonWorksPage(
    val total: Int,
    val items: List<AniPersonWork>,
)
