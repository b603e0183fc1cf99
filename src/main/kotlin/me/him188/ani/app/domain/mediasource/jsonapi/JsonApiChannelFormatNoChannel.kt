package me.him188.ani.app.domain.mediasource.jsonapi

import kotlinx.serialization.json.JsonElement

/**
 * 单集平铺数组, 没有频道.
 */
object JsonApiChannelFormatNoChannel : JsonApiChannelFormat<Unit>(JsonApiFormatId("none")) {
    /** One channel without name holding every episode; null when the episode fields are invalid. */
    fun select(
        json: JsonElement,
        config: Unit,
        episodes: JsonApiEpisodeFields,
        subject: JsonApiSubjectInfo,
    ): List<JsonApiChannelInfo>? {
        val parser = JsonApiEpisodeParser.create(episodes) ?: return null
        val channel = JsonApiChannelInfo(null, null, emptyList())
        return listOf(channel.copy(episodes = parser.parse(json, subject, channel)))
    }
}
