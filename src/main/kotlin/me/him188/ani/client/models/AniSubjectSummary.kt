/*
 * Short form of a subject: id and name, with nameCn and imageLarge defaulting to null.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniSubjectSummary(
    val id: Long,
    val name: String,
    val nameCn: String? = null,
    val imageLarge: String? = null,
)
