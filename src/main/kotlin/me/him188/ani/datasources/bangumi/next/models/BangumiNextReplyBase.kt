/*
 * A reply with content, a timestamp and ids as Int; creator and reactions default to null when
 * absent.
 */
package me.him188.ani.datasources.bangumi.next.models

import kotlinx.serialization.Serializable

@Serializable
data class BangumiNextReplyBase(
    val content: String,
    val createdAt: Int,
    val creatorID: Int,
    val id: Int,
    val state: Int,
    val creator: BangumiNextSlimUser? = null,
    val reactions: List<BangumiNextReaction>? = null,
)
