/*
 * Serializable record of one developer verification request.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniDeveloperVerificationRequest(
    val status: AniDeveloperVerificationRequestStatus,
    val createdAt: Long,
    val message: String? = null,
    val pullRequestUrl: String? = null,
)
