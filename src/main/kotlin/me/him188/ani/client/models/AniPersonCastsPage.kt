/*
 * Serializable page that pairs an integer total with a list of person-cast entries.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniPersonCastsPage(
    val total: Int,
    val items: List<AniPersonCast>,
)
