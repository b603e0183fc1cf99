/*
 * Serializable page that pairs an integer total with a list of character-subject items.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniCharacterSubjectsPage(
    val total: Int,
    val items: List<AniCharacterSubject>,
)
