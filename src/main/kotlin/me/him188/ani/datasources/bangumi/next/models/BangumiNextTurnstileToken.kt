/*
 * Wraps a single string that kotlinx serialization reads and writes as the "turnstileToken" field.
 */
package me.him188.ani.datasources.bangumi.next.models

import kotlinx.serialization.Serializable

@Serializable
data class BangumiNextTurnstileToken(
    val turnstileToken: String,
)
