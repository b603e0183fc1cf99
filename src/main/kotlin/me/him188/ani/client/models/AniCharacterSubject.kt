/*
 * Pairs an AniSubjectSummary with an integer role.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniCharacterSubject(
    val subject: AniSubjectSummary,
    val role: Int,
)
