/*
 * Wraps a single string that kotlinx serialization reads and writes as the "content" field.
 */
package me.him188.ani.datasources.bangumi.next.models

import kotlinx.serialization.Serializable

@Serializable
data class BangumiNextUpdateContent(
    val content: String,
)
