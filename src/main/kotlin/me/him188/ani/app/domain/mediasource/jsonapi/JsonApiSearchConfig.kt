package me.him188.ani.app.domain.mediasource.jsonapi

import kotlin.time.Duration
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.seconds
import kotlinx.serialization.Serializable
import me.him188.ani.app.domain.mediasource.web.SelectorAutoMatchConfig
import me.him188.ani.datasources.api.topic.Resolution
import me.him188.ani.datasources.api.topic.SubtitleLanguage

/**
 * How a JSON API source talks to its site: the common request settings and the search, subject
 * and play stages.
 *
 * @property headers "Name: value" lines sent with every request.
 * @property requestInterval the least time between two requests to the site.
 * @property searchCacheTtl how long a found episode list is kept.
 * @property onlySupportsPlayers the players the site's videos play in; empty for all.
 */
@Serializable
data class JsonApiSearchConfig(
    val baseUrl: String = "",
    val headers: String = "",
    val userAgent: String = "",
    val requestInterval: Duration = 1.seconds,
    val searchCacheTtl: Duration = 1.days,
    val autoMatch: SelectorAutoMatchConfig = SelectorAutoMatchConfig(),
    val search: JsonApiSearchStage = JsonApiSearchStage(),
    val subject: JsonApiSubjectStage = JsonApiSubjectStage(),
    val play: JsonApiPlayStage = JsonApiPlayStage(),
    val defaultResolution: Resolution = Resolution.R1080P,
    val defaultSubtitleLanguage: SubtitleLanguage = SubtitleLanguage.ChineseSimplified,
    val onlySupportsPlayers: List<String> = emptyList(),
) {
    val websiteUrl: String? get() = baseUrl.trim().takeIf { it.isNotEmpty() }

    /** A blank user agent means the default one. */
    val userAgentOrNull: String? get() = userAgent.trim().takeIf { it.isNotEmpty() }

    /** The episode list carries the video URLs, so the play request may be skipped. */
    val episodeListHasVideoUrl: Boolean get() = subject.episodes.selectVideoUrl.isNotBlank()

    companion object {
        /** The "Name: value" lines of [text], trimmed; lines without a colon or a valid name are skipped. */
        fun parseHeaderLines(text: String): List<Pair<String, String>> = text.lineSequence().mapNotNull { line ->
            val colon = line.indexOf(':')
            if (colon <= 0) return@mapNotNull null
            val name = line.substring(0, colon).trim()
            if (name.isEmpty() || name.any { it.isWhitespace() }) return@mapNotNull null
            name to line.substring(colon + 1).trim()
        }.toList()
    }
}
