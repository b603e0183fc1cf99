package me.him188.ani.app.domain.mediasource.web

import kotlinx.serialization.Serializable
import me.him188.ani.datasources.api.EpisodeSort
import me.him188.ani.datasources.api.topic.titles.LabelFirstRawTitleParser

/** A subject found on a web source: its id within the source, its name and its page. */
@Serializable
data class WebSearchSubjectInfo(
    val internalId: String,
    val name: String,
    val fullUrl: String,
)

/** An episode found on a web source's subject, in [channel] (null when the source has none). */
@Serializable
data class WebSearchEpisodeInfo(
    val channel: String?,
    val name: String,
    val episodeSortOrEp: EpisodeSort?,
    val playUrl: String,
)

/**
 * The episode's sort when it is the requested [sort] or, within its season, [ep]; else null.
 */
fun matchingEpisodeSort(info: WebSearchEpisodeInfo, sort: EpisodeSort?, ep: EpisodeSort?): EpisodeSort? {
    val own = info.episodeSortOrEp ?: return null
    return own.takeIf { it == sort || (ep != null && it == ep) }
}

/**
 * The first of [infos] that is the requested episode: by [sort] or [ep], else by a name that
 * contains [name].
 */
fun findMatchingEpisodeOrNull(
    infos: List<WebSearchEpisodeInfo>,
    sort: EpisodeSort?,
    ep: EpisodeSort?,
    name: String?,
): WebSearchEpisodeInfo? {
    return infos.firstOrNull { matchingEpisodeSort(it, sort, ep) != null }
        ?: name?.trim()?.takeIf { it.isNotEmpty() }?.let { n -> infos.firstOrNull { n in it.name } }
}

/**
 * The subtitle language ids named by a channel [tag] or the episode [name], null when none are.
 */
fun guessSubtitleLanguageIds(tag: String?, name: String, titleParser: LabelFirstRawTitleParser): List<String>? {
    return titleParser.parseSubtitleLanguages(listOfNotNull(tag, name).joinToString(" "))
        .map { it.id }
        .takeIf { it.isNotEmpty() }
}
