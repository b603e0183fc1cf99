/*
 * Serializable account-security notification holding an event, when it occurred in milliseconds,
 * and a provider that decodes as null when absent.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniNotificationAccountSecurity(
    val event: String,
    val occurredAtMillis: Long,
    val provider: String? = null,
)
