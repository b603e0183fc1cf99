/*
 * Holds one subject stage's serializable settings: request, episode fields, a channel format id,
 * and grouped and declared format configs, all with defaults.
 */
package me.him188.ani.app.domain.mediasource.jsonapi

import kotlinx.serialization.Serializable

@Serializable
public data class JsonApiSubjectStage(
    val request: JsonApiRequestConfig = JsonApiRequestConfig(),
    val episodes: JsonApiEpisodeFields = JsonApiEpisodeFields(),
    val channelFormatId: JsonApiFormatId = JsonApiChannelFormatNoChannel.id,
    val channelFormatGrouped: JsonApiChannelFormatGrouped.Config = JsonApiChannelFormatGrouped.Config(),
    val channelFormatDeclared: JsonApiChannelFormatDeclared.Config = JsonApiChannelFormatDeclared.Config(),
) {
    /**
     * Checks only the request and episode fields; the channel format id and both format configs
     * are ignored.
     */
    fun isValid(): Boolean {
        return request.isValid() &&
                episodes.isValid
    }
}
