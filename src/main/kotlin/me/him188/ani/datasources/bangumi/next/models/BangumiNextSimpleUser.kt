/*
 * A user's Int id with a username and a nickname, all of them required.
 */
package me.him188.ani.datasources.bangumi.next.models

import kotlinx.serialization.Serializable

@Serializable
data class BangumiNextSimpleUser(
    val id: Int,
    val username: String,
    val nickname: String,
)
