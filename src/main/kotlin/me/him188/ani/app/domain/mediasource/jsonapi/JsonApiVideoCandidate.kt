package me.him188.ani.app.domain.mediasource.jsonapi

/**
 * A candidate video [url] with its optional [channelMatch].
 */
data class JsonApiVideoCandidate(
    val channelMatch: String?,
    val url: String,
)
