/*
 * Picks LOCAL or BANGUMI as a merge side; toString returns value, which is the same as the name.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
enum class AniBangumiMergeSide(val value: String) {
    LOCAL("LOCAL"),
    BANGUMI("BANGUMI");

    override fun toString(): String = value
}
