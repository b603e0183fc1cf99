/*
 * Pairs a related subject's summary with its relation given as text.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniRelatedSubject(
    val subject: AniSubjectSummary,
    val relation: String,
)
