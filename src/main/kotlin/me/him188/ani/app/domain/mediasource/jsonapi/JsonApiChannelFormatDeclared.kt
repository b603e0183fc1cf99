/*
 * Defines a channel format in which the channels are typed in by hand instead of being read from
 * the JSON. Config holds those channels, checks them, and turns them to and from the lines of an
 * editor box. select checks the config first, then builds one episode parser. It runs that parser
 * over the same JSON once for each declared channel.
 */
package me.him188.ani.app.domain.mediasource.jsonapi

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * 单集平铺数组 + 手填频道列表.
 */
object JsonApiChannelFormatDeclared : JsonApiChannelFormat<JsonApiChannelFormatDeclared.Config>(JsonApiFormatId("declared")) {
    @Serializable
    data class Config(val channels: List<JsonApiDeclaredChannel> = emptyList()) {
        /** 至少一条, 且各频道名都不空白、互不重复时才有效. */
        fun isValid(): Boolean = channels.isNotEmpty() &&
                channels.all { it.name.isNotBlank() } &&
                channels.distinctBy { it.name }.size == channels.size

        companion object {
            /** 编辑框内的行格式: `name` (匹配词 = 名称) 或 `name=keyword`. */
            fun parseChannelLines(text: String): List<JsonApiDeclaredChannel> = text.lineSequence()
                .map { it.trim() }
                .filter { it.isNotEmpty() }
                .map { line ->
                    val idx = line.indexOf('=')
                    if (idx < 0) {
                        JsonApiDeclaredChannel(line)
                    } else {
                        val name = line.substring(0, idx).trim()
                        val match = line.substring(idx + 1).trim()
                        // An empty right side falls back to the name, so "a=" gives match "a". A
                        // line like "=x" gives a blank name, which isValid then rejects.
                        JsonApiDeclaredChannel(name, match.ifEmpty { name })
                    }
                }
                .toList()

            fun formatChannelLines(channels: List<JsonApiDeclaredChannel>): String =
                channels.joinToString("\n") { if (it.match == it.name) it.name else "${it.name}=${it.match}" }
        }
    }

    override fun toString(): String = "JsonApiChannelFormatDeclared"
    override fun equals(other: Any?): Boolean = other is JsonApiChannelFormatDeclared
    /**
     * This is a fixed value, matching equals, which treats every instance as equal.
     */
    override fun hashCode(): Int = 314948933

    /**
     * 对 [config] 里声明的每个频道, 从 [json] 中解析出对应的集.
     * @return 每个声明频道一项; [config] 无效 (见 [Config.isValid]) 或无法创建解析器时返回 null.
     */
    fun select(
        json: JsonElement,
        config: Config,
        episodes: JsonApiEpisodeFields,
        subject: JsonApiSubjectInfo,
    ): List<JsonApiChannelInfo>? {
        if (!config.isValid()) return null
        val parser = JsonApiEpisodeParser.create(episodes) ?: return null
        return config.channels.map { ch ->
            val channel = JsonApiChannelInfo(ch.name, ch.match, emptyList())
            channel.copy(episodes = parser.parse(json, subject, channel))
        }
    }
}
