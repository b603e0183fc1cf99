package me.him188.ani.app.data.models.preference

import kotlin.time.Duration
import kotlin.time.Duration.Companion.days
import kotlinx.serialization.Serializable
import me.him188.ani.datasources.api.source.MediaSourceKind

/**
 * Settings of media selection.
 */
@Serializable
data class MediaSelectorSettings(
    /** How long the episode lists that web sources found are kept at most; zero keeps none. */
    val webSearchCacheTtl: Duration = 1.days,
    /** The kind of media the selector shows first; null when the user never chose. */
    val preferKind: MediaSourceKind? = null,
    /** The web source the user last chose, by subject id. */
    val preferredWebSources: Map<Int, String> = emptyMap(),
)
