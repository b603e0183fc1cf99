/*
 * Models a closed set of channel-info formats, each keyed by an id, with a registry to list and
 * find them.
 */
package me.him188.ani.app.domain.mediasource.jsonapi

/**
 * 频道信息的存放形态.
 *
 * @param Config 该形态的配置类型.
 */
sealed class JsonApiChannelFormat<Config : Any>(val id: JsonApiFormatId) {
    companion object {
        /** 所有已知形态. */
        val entries: List<JsonApiChannelFormat<*>> by lazy {
            listOf(
                JsonApiChannelFormatNoChannel,
                JsonApiChannelFormatGrouped,
                JsonApiChannelFormatDeclared,
            )
        }

        /** 按 id 查找形态, 找不到返回 null. */
        fun findById(id: JsonApiFormatId): JsonApiChannelFormat<*>? = entries.firstOrNull { it.id == id }
    }
}
