/*
 * Serializable model of a developer-verification state with three required Boolean flags and three
 * optional fields.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

/**
 * The nullable fields default to null, so decoding accepts input that leaves them out.
 */
@Serializable
data class AniDeveloperVerificationState(
    val enabled: Boolean,
    val isDeveloper: Boolean,
    val outstandingContributor: Boolean,
    val validUntil: Long? = null,
    val latestRequest: AniDeveloperVerificationRequest? = null,
    val nextApplyAt: Long? = null,
)
