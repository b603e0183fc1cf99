package me.him188.ani.datasources.api.source

import me.him188.ani.datasources.api.EpisodeSort

/**
 * Asks a source for the media of one episode of a subject.
 *
 * @property episodeSort the episode's number over the whole subject.
 * @property episodeEp the episode's number within its season, when it differs.
 * @property fallbackSearchKeywords searched only when [subjectNames] find nothing usable.
 * @property subjectEpisodes the subject's episodes with their air times, so a source can tell
 * whether a cached episode list lacks an episode that has aired since.
 */
data class MediaFetchRequest(
    val subjectId: String,
    val subjectNames: List<String>,
    val episodeSort: EpisodeSort,
    val episodeEp: EpisodeSort? = null,
    val episodeName: String = "",
    val fallbackSearchKeywords: List<String> = emptyList(),
    val subjectEpisodes: List<SubjectEpisode> = emptyList(),
) {
    /** [airTimeMillis] is epoch millis, null when not known. */
    data class SubjectEpisode(
        val sort: EpisodeSort,
        val ep: EpisodeSort?,
        val name: String?,
        val airTimeMillis: Long?,
    )
}
