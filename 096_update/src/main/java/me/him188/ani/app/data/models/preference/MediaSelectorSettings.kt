package me.him188.ani.app.data.models.preference

import kotlin.time.Duration
import kotlin.time.Duration.Companion.days
import kotlinx.serialization.Serializable

/**
 * Settings of media selection.
 */
@Serializable
data class MediaSelectorSettings(
    /** How long the episode lists that web sources found are kept at most; zero keeps none. */
    val webSearchCacheTtl: Duration = 1.days,
)
