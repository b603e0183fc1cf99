/*
 * Two flags: whether the membership is active and whether it belongs to the host.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniWatchTogetherMembership(
    val active: Boolean,
    val isHost: Boolean,
)
