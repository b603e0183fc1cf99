package me.him188.ani.app.domain.mediasource.test

import me.him188.ani.app.domain.mediasource.MediaListFilterContext
import me.him188.ani.app.domain.mediasource.MediaListFilters
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiEpisodeInfo
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiSearchConfig
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiSubjectInfo
import me.him188.ani.app.domain.mediasource.jsonapi.subjectNameCandidate
import me.him188.ani.app.domain.mediasource.jsonapi.toWebSearchEpisodeInfo
import me.him188.ani.app.domain.mediasource.web.matchingEpisodeSort
import me.him188.ani.datasources.api.EpisodeSort

/**
 * A found subject as the tester shows it; [isMatch] tells whether automatic matching would take it
 * for the searched name (by its name or an alias).
 */
data class TestSubjectPresentation(
    val title: String,
    val url: String,
    val aliases: List<String>,
    val isMatch: Boolean,
) {
    companion object {
        fun compute(subjectInfo: JsonApiSubjectInfo, context: MediaListFilterContext): TestSubjectPresentation {
            val isMatch = (listOf(subjectInfo.name) + subjectInfo.aliases).any {
                context.applyOn(MediaListFilters.containsSubjectName, subjectNameCandidate(it))
            }
            return TestSubjectPresentation(subjectInfo.name, subjectInfo.url, subjectInfo.aliases, isMatch)
        }
    }
}

/**
 * A found episode as the tester shows it; [isMatch] tells whether it is the queried episode, and
 * [videoUrl] is the URL the list carries when the config reads one.
 */
data class TestEpisodePresentation(
    val name: String,
    val channel: String?,
    val episodeSort: EpisodeSort?,
    val url: String,
    val videoUrl: String?,
    val isMatch: Boolean,
) {
    companion object {
        fun compute(
            episode: JsonApiEpisodeInfo,
            context: MediaListFilterContext,
            config: JsonApiSearchConfig,
        ): TestEpisodePresentation {
            val isMatch = context.episodeSort != null &&
                    matchingEpisodeSort(episode.toWebSearchEpisodeInfo(), context.episodeSort, context.episodeEp) != null
            return TestEpisodePresentation(
                name = episode.name,
                channel = episode.channel,
                episodeSort = episode.episodeSortOrEp,
                url = episode.url,
                videoUrl = episode.videoUrl.takeIf { config.episodeListHasVideoUrl },
                isMatch = isMatch,
            )
        }
    }
}
