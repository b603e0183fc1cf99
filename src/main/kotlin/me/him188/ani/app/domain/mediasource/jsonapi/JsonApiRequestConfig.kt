package me.him188.ani.app.domain.mediasource.jsonapi

import kotlinx.serialization.Serializable

/**
 * Per-source HTTP request settings.
 */
@Serializable
data class JsonApiRequestConfig(
    /** Request URL. */
    val url: String = "",
    /** HTTP method. */
    val method: JsonApiHttpMethod = JsonApiHttpMethod.GET,
    /** Request headers. */
    val headers: String = "",
    /** Request body. */
    val body: String = "",
) {
    /**
     * Only the URL is checked: a blank or whitespace-only URL is invalid, while empty headers and
     * body are accepted.
     */
    fun isValid(): Boolean = url.isNotBlank()
}
