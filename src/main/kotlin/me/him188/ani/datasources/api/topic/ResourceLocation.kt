package me.him188.ani.datasources.api.topic

/**
 * Where the content of a media is fetched from.
 */
sealed class ResourceLocation {
    abstract val uri: String

    /**
     * A web page or API entry that yields a video. [apiParameters], when set, are the variables the
     * source needs to resolve the playable URL (see [me.him188.ani.datasources.api.matcher.ApiVideoResolver]).
     */
    data class WebVideo(
        override val uri: String,
        val apiParameters: Map<String, String>? = null,
    ) : ResourceLocation()
}
