/*
 * Holds the configurable selector strings, name and URL templates and episode-type mapping used to
 * read episodes from a JSON API. The mapping text is parsed into a lookup map on first use, and
 * isValid reports whether the required settings are filled in.
 */
package me.him188.ani.app.domain.mediasource.jsonapi

import kotlinx.serialization.Serializable
import me.him188.ani.datasources.api.EpisodeType
import kotlin.LazyThreadSafetyMode

@Serializable
data class JsonApiEpisodeFields(
    val selectEpisodes: String = "$[*]",
    val selectName: String = "$.title",
    val selectId: String = "$.id",
    val selectSort: String = "$.episode_number",
    val selectType: String = "$.kind",
    val typeMapping: String = "main=MainStory\nsp=SP\nova=OVA\noad=OAD\n" +
        "movie=MainStory\n" +
        "ex=SP",
    val matchEpisodeSortFromName: String = """第\s*(?<ep>.+)\s*[话集]""",
    val nameTemplate: String = "{sort} {name}",
    val episodeUrlTemplate: String = "",
    val selectVideoUrl: String = "",
) {
    /**
     * Maps each lowercased key to its type. For example, "movie=MainStory" becomes "movie" to
     * MainStory, and a duplicate key keeps its last line. PUBLICATION mode may run this pure parse
     * more than once under contention, but only one result is kept.
     */
    val episodeTypes by lazy(LazyThreadSafetyMode.PUBLICATION) {
        typeMapping.lineSequence().mapNotNull { line ->
            parseEpisodeTypeLine(line)
        }.toMap()
    }

    // Parses a "key=EpisodeType" line; lines that are malformed or name an unknown type are skipped.
    private fun parseEpisodeTypeLine(
        line: String,
    ) = with(line.split('=', limit = 2).map { it.trim() }) {
        // A line without '=', including an empty line, splits into one part and is dropped.
        if (size != 2) return@with null
        val key = get(0)
        val value = get(1)
        val episodeType =
            EpisodeType.entries.find { it.value.equals(value, ignoreCase = true) }
                ?: return@with null
        key.lowercase() to episodeType
    }

    /**
     * The episode URL template must reference an "id" variable.
     */
    val isValid
        get() = selectEpisodes.isNotBlank()
                && selectName.isNotBlank()
                && selectId.isNotBlank()
                && "id" in JsonApiTemplate.variableNames(episodeUrlTemplate)
}
