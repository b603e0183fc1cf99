package me.him188.ani.datasources.api.source

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

/**
 * The saved settings of one source instance; the factory decides the shape of its arguments.
 */
@Serializable
data class MediaSourceConfig(
    val serializedArguments: JsonElement? = null,
) {
    companion object {
        /** Unknown keys are skipped, so configs saved by another version still load. */
        internal val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }

        fun <T> serializeArguments(serializer: KSerializer<T>, arguments: T): MediaSourceConfig =
            MediaSourceConfig(json.encodeToJsonElement(serializer, arguments))
    }
}

/** Null when there are no arguments or they don't fit [serializer]. */
fun <T> MediaSourceConfig.deserializeArgumentsOrNull(serializer: KSerializer<T>): T? {
    val element = serializedArguments ?: return null
    return runCatching { MediaSourceConfig.json.decodeFromJsonElement(serializer, element) }.getOrNull()
}
