package me.him188.ani.app.domain.mediasource.jsonapi

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import me.him188.ani.app.domain.mediasource.MediaListFilterCandidate
import me.him188.ani.app.domain.mediasource.web.WebSearchEpisodeInfo
import me.him188.ani.app.domain.mediasource.web.WebSearchSubjectInfo
import me.him188.ani.datasources.api.topic.EpisodeRange

/** An array's elements; nothing for null; any other element alone. */
fun JsonElement?.items(): List<JsonElement> = when (this) {
    null, JsonNull -> emptyList()
    is JsonArray -> this
    else -> listOf(this)
}

/** The text of a string, number or boolean; null for null, objects and arrays. */
fun JsonElement.stringValueOrNull(): String? = (this as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content

/** The cached form; the episode id is read back out of [JsonApiEpisodeInfo.url] by its template. */
fun JsonApiEpisodeInfo.toWebSearchEpisodeInfo(): WebSearchEpisodeInfo =
    WebSearchEpisodeInfo(channel = channel, name = name, episodeSortOrEp = episodeSortOrEp, playUrl = url)

fun JsonApiSubjectInfo.toWebSearchSubjectInfo(): WebSearchSubjectInfo =
    WebSearchSubjectInfo(internalId = id, name = name, fullUrl = url)

/** A filter candidate that is only a subject name, to check a found subject's names. */
fun subjectNameCandidate(name: String): MediaListFilterCandidate = object : MediaListFilterCandidate {
    override val subjectName: String get() = name
    override val originalTitle: String get() = name
    override val episodeRange: EpisodeRange? get() = null
}
