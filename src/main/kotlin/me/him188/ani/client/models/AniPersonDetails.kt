/*
 * Serializable data that holds a person, their career strings and four integer counts.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniPersonDetails(
    val person: AniPerson,
    val career: List<String>,
    val collects: Int,
    val commentCount: Int,
    val workCount: Int,
    val castCount: Int,
)
