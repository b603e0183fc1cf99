/*
 * A search hit: an id, with name, image and score each defaulting to null.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniSubjectSearch(
    val id: Long,
    val name: String? = null,
    val imageLarge: String? = null,
    val score: Double? = null,
)
