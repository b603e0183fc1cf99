package me.him188.ani.app.domain.mediasource.jsonapi

import kotlinx.serialization.Serializable

/**
 * The saved arguments of one JSON API source: what the user sees of it and its [searchConfig].
 */
@Serializable
data class JsonApiMediaSourceArguments(
    val name: String,
    val description: String? = null,
    val iconUrl: String = "",
    val tier: Int = 0,
    val searchConfig: JsonApiSearchConfig = JsonApiSearchConfig(),
) {
    companion object {
        val Default: JsonApiMediaSourceArguments = JsonApiMediaSourceArguments(name = "JSON API")
    }
}
