/*
 * Whether NSFW content is included or excluded; it serializes as the constant name.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
enum class AniNsfwFilter(val value: String) {
    INCLUDE("INCLUDE"),
    EXCLUDE("EXCLUDE");

    override fun toString(): String = value
}
