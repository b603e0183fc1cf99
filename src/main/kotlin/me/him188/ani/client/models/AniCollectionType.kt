/*
 * The five collection types; each serializes under its constant name, and toString returns the
 * same value.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
enum class AniCollectionType(val value: String) {
    WISH("WISH"),
    DOING("DOING"),
    DONE("DONE"),
    ON_HOLD("ON_HOLD"),
    DROPPED("DROPPED");

    override fun toString(): String = value
}
