/*
 * Serializable record that pairs one subject summary with one character.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniPersonCast(
    val subject: AniSubjectSummary,
    val character: AniCharacter,
)
