/*
 * Same shape as the simple user: an Int id, a username and a nickname.
 */
package me.him188.ani.datasources.bangumi.next.models

import kotlinx.serialization.Serializable

@Serializable
data class BangumiNextSlimUser(
    val id: Int,
    val username: String,
    val nickname: String,
)
