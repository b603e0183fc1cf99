package me.him188.ani.app.domain.mediasource.jsonapi

/**
 * All [candidates], the [selected] one if any, and whether the selection [isFallback].
 */
data class JsonApiVideoResult(
    val candidates: List<JsonApiVideoCandidate>,
    val selected: JsonApiVideoCandidate?,
    val isFallback: Boolean,
)
