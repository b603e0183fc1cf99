/*
 * A person with an id, name, nameCN and an Int type code.
 */
package me.him188.ani.datasources.bangumi.next.models

import kotlinx.serialization.Serializable

@Serializable
data class BangumiNextSlimPerson(
    val id: Int,
    val name: String,
    val nameCN: String,
    val type: Int,
)
