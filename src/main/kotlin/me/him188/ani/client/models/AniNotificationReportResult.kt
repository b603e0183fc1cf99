/*
 * Records the outcome of a handled report, with a required core of target, reason, timestamps and
 * removal flag, plus optional null-defaulted details about the content, subject, episode, person
 * or character.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

/**
 * Decoding fails if any of the five properties without defaults is missing, while absent optional
 * properties become null.
 */
@Serializable
data class AniNotificationReportResult(
    val targetType: String,
    val reason: String,
    val reportedAtMillis: Long,
    val handledAtMillis: Long,

    val contentRemoved: Boolean,
    val contentSnapshot: String? = null,
    val contentCreatedAtMillis: Long? = null,

    val subjectId: Long? = null,
    val subjectName: String? = null,
    val subjectNameCn: String? = null,
    val episodeId: Long? = null,
    val episodeSort: String? = null,

    val personId: Long? = null,
    val characterId: Long? = null,
    val targetName: String? = null,
)
