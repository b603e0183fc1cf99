package me.him188.ani.app.domain.mediasource.jsonapi

/**
 * A channel (line) of a subject with its episodes. [name] is null when the site has no channels;
 * [match] is the key that picks the channel's video among the play candidates.
 */
data class JsonApiChannelInfo(
    val name: String?,
    val match: String?,
    val episodes: List<JsonApiEpisodeInfo>,
)
