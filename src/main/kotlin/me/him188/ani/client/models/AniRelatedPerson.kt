/*
 * Pairs a person with the Int codes of the positions they hold.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniRelatedPerson(
    val person: AniPerson,
    val positions: List<Int>,
)
