/*
 * Three graph-node roles; each one's value, and so its toString, equals the constant's name.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
enum class AniSubjectRelationGraphNodeRole(val value: String) {
    ROOT("ROOT"),
    MAINLINE("MAINLINE"),
    SIDE("SIDE");

    override fun toString(): String = value
}
