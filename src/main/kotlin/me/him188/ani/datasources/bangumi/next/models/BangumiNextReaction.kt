/*
 * Serializable record pairing an integer reaction value with a list of users.
 */
package me.him188.ani.datasources.bangumi.next.models

import kotlinx.serialization.Serializable

@Serializable
data class BangumiNextReaction(
    val users: List<BangumiNextSimpleUser>,
    val value: Int,
)
