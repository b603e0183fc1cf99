package me.him188.ani.app.domain.mediasource.jsonapi

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

/**
 * Raw HTTP response from a JSON-API source. The body is parsed to a [JsonElement] lazily.
 */
class JsonApiResponse(
    private val url: String,
    val status: Int,
    val body: String,
) {
    /** Parsed JSON tree, or null when [body] isn't valid JSON. */
    val json: JsonElement? by lazy(LazyThreadSafetyMode.PUBLICATION) {
        // Parse failures become null; concurrent first reads may each parse, but only one result
        // is stored.
        runCatching { Json.parseToJsonElement(body) }.getOrNull()
    }

    /**
     * Shows the body's length, never its contents.
     */
    override fun toString(): String = "JsonApiResponse(url=$url, status=$status, body=${body.length} chars)"
}
