package me.him188.ani.app.data.models.preference

import kotlinx.serialization.Serializable

/**
 * Settings of the torrent engine.
 */
@Serializable
data class AnitorrentConfig(
    /** Seeding stops once uploaded bytes reach this multiple of the downloaded bytes. */
    val shareRatioLimit: Float = 1.0f,
)
