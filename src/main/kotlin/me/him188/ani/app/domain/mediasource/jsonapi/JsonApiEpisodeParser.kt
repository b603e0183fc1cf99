package me.him188.ani.app.domain.mediasource.jsonapi

import com.nfeld.jsonpathkt.JsonPath
import kotlinx.serialization.json.JsonElement
import me.him188.ani.datasources.api.EpisodeSort
import me.him188.ani.datasources.api.EpisodeType
import me.him188.ani.utils.jsonpath.compileOrNull
import me.him188.ani.utils.jsonpath.resolveOrNull

/**
 * Reads the episodes of one channel out of a subject answer, by the configured [JsonApiEpisodeFields].
 */
class JsonApiEpisodeParser private constructor(
    private val fields: JsonApiEpisodeFields,
    private val episodesPath: JsonPath,
    private val namePath: JsonPath,
    private val idPath: JsonPath,
    private val sortPath: JsonPath?,
    private val typePath: JsonPath?,
    private val videoUrlPath: JsonPath?,
    private val sortFromName: Regex?,
) {
    /**
     * Items without id or name are dropped. The sort is read from its path, else from the `ep`
     * group of the name pattern; the type maps through the type mapping (main story when unknown).
     */
    fun parse(json: JsonElement, subject: JsonApiSubjectInfo, channel: JsonApiChannelInfo): List<JsonApiEpisodeInfo> {
        return json.resolveOrNull(episodesPath).items().mapNotNull { item ->
            fun read(path: JsonPath?) = path?.let { item.resolveOrNull(it) }?.stringValueOrNull()?.trim()?.takeIf { it.isNotEmpty() }
            val id = read(idPath) ?: return@mapNotNull null
            val name = read(namePath) ?: return@mapNotNull null
            val sortText = read(sortPath)
                ?: sortFromName?.find(name)?.groups?.get("ep")?.value?.trim()?.takeIf { it.isNotEmpty() }
            val type = read(typePath)?.let { fields.episodeTypes[it.lowercase()] } ?: EpisodeType.MainStory
            val sort = sortText?.let { EpisodeSort(it, type) }
            JsonApiEpisodeInfo(
                channel = channel.name,
                channelMatch = channel.match,
                name = JsonApiTemplate.substitute(
                    fields.nameTemplate,
                    mapOf("sort" to sort?.toString().orEmpty(), "name" to name, "id" to id),
                    JsonApiTemplate.Escaping.NONE,
                ).trim(),
                episodeSortOrEp = sort,
                id = id,
                url = JsonApiTemplate.substitute(
                    fields.episodeUrlTemplate,
                    mapOf("id" to id, "subjectId" to subject.id),
                    JsonApiTemplate.Escaping.NONE,
                ),
                videoUrl = read(videoUrlPath)?.takeIf { JsonApiMediaSourceEngine.isAbsoluteUrl(it) },
            )
        }
    }

    companion object {
        /** Null when the fields are invalid, a path doesn't compile or the name pattern is no regex. */
        fun create(fields: JsonApiEpisodeFields): JsonApiEpisodeParser? {
            if (!fields.isValid) return null
            // A blank optional path is left out; one that doesn't compile makes the fields unusable.
            val optional = listOf(fields.selectSort, fields.selectType, fields.selectVideoUrl).map { path ->
                if (path.isBlank()) null else JsonPath.compileOrNull(path) ?: return null
            }
            return JsonApiEpisodeParser(
                fields = fields,
                episodesPath = JsonPath.compileOrNull(fields.selectEpisodes) ?: return null,
                namePath = JsonPath.compileOrNull(fields.selectName) ?: return null,
                idPath = JsonPath.compileOrNull(fields.selectId) ?: return null,
                sortPath = optional[0],
                typePath = optional[1],
                videoUrlPath = optional[2],
                sortFromName = fields.matchEpisodeSortFromName.takeIf { it.isNotBlank() }
                    ?.let { runCatching { Regex(it) }.getOrElse { return null } },
            )
        }
    }
}
