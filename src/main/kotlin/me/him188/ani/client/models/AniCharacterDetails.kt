/*
 * Wraps an AniCharacter with its collects, comment and subject counts.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniCharacterDetails(
    val character: AniCharacter,
    val collects: Int,
    val commentCount: Int,
    val subjectCount: Int,
)
