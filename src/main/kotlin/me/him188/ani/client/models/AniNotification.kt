/*
 * Serializable notification record holding required id, type, category, creation time in
 * milliseconds, read flag and title, plus nullable display fields and typed payloads.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

/**
 * Nullable fields default to null, so input that omits them still decodes.
 */
@Serializable
data class AniNotification(
    val id: String,
    val type: String,
    val category: String,
    val createdAtMillis: Long,
    val read: Boolean,
    val title: String,
    val body: String? = null,
    val overline: String? = null,
    val icon: String? = null,
    val imageUrl: String? = null,
    val target: AniNotificationTarget? = null,
    val reportResult: AniNotificationReportResult? = null,
    val accountSecurity: AniNotificationAccountSecurity? = null,
    val system: AniNotificationSystem? = null,
)
