/*
 * Builds a media list filter context from a subject query and an episode query, but only when both
 * queries are present.
 */
package me.him188.ani.app.domain.mediasource.test.jsonapi

import me.him188.ani.app.domain.mediasource.MediaListFilterContext

private fun combineFilterContext(
    query: JsonApiMediaSourceTester.SubjectQuery?,
    episodeQuery: JsonApiMediaSourceTester.EpisodeQuery?,
): MediaListFilterContext? {
    // If either query is missing, no context is returned at all rather than a partial one.
    if (query == null || episodeQuery == null) return null
    // Passes the search keyword as a one-element set, the episode query's sort, and null for the
    // last two arguments.
    return MediaListFilterContext(
        setOf(query.searchKeyword),
        episodeQuery.sort,
        null,
        null,
    )
}
