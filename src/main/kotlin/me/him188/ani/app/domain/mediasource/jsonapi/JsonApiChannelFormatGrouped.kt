package me.him188.ani.app.domain.mediasource.jsonapi

import com.nfeld.jsonpathkt.JsonPath
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import me.him188.ani.utils.jsonpath.compileOrNull
import me.him188.ani.utils.jsonpath.resolveOrNull

/**
 * 按频道分组: 每组有名称, 组内是该频道的集.
 */
object JsonApiChannelFormatGrouped : JsonApiChannelFormat<JsonApiChannelFormatGrouped.Config>(JsonApiFormatId("grouped")) {
    /** [selectChannels] selects the groups; [selectChannelName] is each group's name within it. */
    @Serializable
    data class Config(
        val selectChannels: String = "\$[*]",
        val selectChannelName: String = "\$.name",
    ) {
        fun isValid(): Boolean = selectChannels.isNotBlank() && selectChannelName.isNotBlank()
    }

    /**
     * One channel per group that has a name, matched by that name; the episode paths apply inside
     * the group. Null when a path doesn't compile or the episode fields are invalid.
     */
    fun select(
        json: JsonElement,
        config: Config,
        episodes: JsonApiEpisodeFields,
        subject: JsonApiSubjectInfo,
    ): List<JsonApiChannelInfo>? {
        val parser = JsonApiEpisodeParser.create(episodes) ?: return null
        val channelsPath = JsonPath.compileOrNull(config.selectChannels) ?: return null
        val namePath = JsonPath.compileOrNull(config.selectChannelName) ?: return null
        return json.resolveOrNull(channelsPath).items().mapNotNull { group ->
            val name = group.resolveOrNull(namePath)?.stringValueOrNull()?.trim()?.takeIf { it.isNotEmpty() }
                ?: return@mapNotNull null
            val channel = JsonApiChannelInfo(name, name, emptyList())
            channel.copy(episodes = parser.parse(group, subject, channel))
        }
    }
}
