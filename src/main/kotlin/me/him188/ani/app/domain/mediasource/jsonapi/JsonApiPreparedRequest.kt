package me.him188.ani.app.domain.mediasource.jsonapi

/** A request with its templates filled in, ready to send; equal requests give equal answers. */
data class JsonApiPreparedRequest(
    val url: String,
    val method: JsonApiHttpMethod,
    val headers: List<Pair<String, String>>,
    val body: String?,
    val userAgent: String?,
)
