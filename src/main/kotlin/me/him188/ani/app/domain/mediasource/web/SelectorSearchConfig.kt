package me.him188.ani.app.domain.mediasource.web

import kotlinx.serialization.Serializable
import me.him188.ani.app.domain.foundation.DEFAULT_WEB_SOURCE_USER_AGENT

/**
 * Settings shared by the web sources; so far only the headers sent with videos.
 */
object SelectorSearchConfig {
    /** Headers the player sends when it fetches a web video. */
    @Serializable
    data class VideoHeaders(
        val userAgent: String = DEFAULT_WEB_SOURCE_USER_AGENT,
    )
}
