/*
 * Serializable announcement record, where linkUrl and read fall back to null when absent from the
 * decoded input.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniAnnouncement(
    val id: String,
    val tag: String,
    val title: String,
    val body: String,
    val pinned: Boolean,
    val publishedAtMillis: Long,
    val linkUrl: String? = null,
    val read: Boolean? = null,
)
