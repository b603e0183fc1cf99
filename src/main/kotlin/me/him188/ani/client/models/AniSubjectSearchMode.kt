/*
 * Defines three subject search modes, each serialized and printed as the same lowercase string.
 */
package me.him188.ani.client.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class AniSubjectSearchMode(
    val value: String,
) {
    @SerialName("keyword") KEYWORD("keyword"), @SerialName("semantic") SEMANTIC("semantic"), @SerialName("hybrid") HYBRID("hybrid");

    /**
     * Returns value, so string interpolation yields the same text the serializer writes.
     */
    override fun toString(): String {
        return value
    }
}
