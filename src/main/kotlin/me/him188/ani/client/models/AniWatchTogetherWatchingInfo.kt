/*
 * Serializable snapshot of one episode's playback state: identifiers, names, timing values and
 * status flags.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails if any of the twelve is missing; data-class equality
 * compares all twelve.
 */
@Serializable
data class AniWatchTogetherWatchingInfo(
    val subjectId: Int,
    val episodeId: Int,
    val subjectName: String,
    val episodeSort: String,
    val episodeName: String,
    val positionMillis: Long,
    val positionAtMillis: Long,
    val durationMillis: Long,
    val paused: Boolean,
    val buffering: Boolean,
    val loading: Boolean,
    val playbackRate: Float,
)
