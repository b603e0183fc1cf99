package me.him188.ani.datasources.api.matcher

import me.him188.ani.datasources.api.Media

/**
 * A playable video [url] and the HTTP [headers] the player must send with it.
 */
data class WebVideo(
    val url: String,
    val headers: Map<String, String>,
)

/**
 * A source that turns one of its media into a playable [WebVideo] at play time.
 */
interface ApiVideoResolver {
    /** Null when [media] is not one this resolver can play. */
    suspend fun resolveApiVideo(media: Media): WebVideo?
}
