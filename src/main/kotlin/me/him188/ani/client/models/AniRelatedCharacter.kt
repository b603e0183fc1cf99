/*
 * Pairs a character with an Int role code and the persons listed as its actors.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniRelatedCharacter(
    val character: AniCharacter,
    val role: Int,
    val actors: List<AniPerson>,
)
