/*
 * Decodes a reply and its nested replies with kotlinx.serialization; creator and reactions become
 * null when the input leaves them out.
 */
package me.him188.ani.datasources.bangumi.next.models

import kotlinx.serialization.Serializable

@Serializable
data class BangumiNextReply(
    val content: String,
    val createdAt: Int,
    val creatorID: Int,
    val id: Int,
    val state: Int,
    val replies: List<BangumiNextReplyBase>,
    val creator: BangumiNextSlimUser? = null,
    val reactions: List<BangumiNextReaction>? = null,
)
