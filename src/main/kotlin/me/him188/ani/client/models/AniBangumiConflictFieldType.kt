/*
 * Field types that can conflict in a sync; each constant serializes under its own name, which
 * equals value.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
enum class AniBangumiConflictFieldType(val value: String) {
    COLLECTION_TYPE("COLLECTION_TYPE"),
    RATING("RATING"),
    EPISODES("EPISODES");

    override fun toString(): String = value
}
