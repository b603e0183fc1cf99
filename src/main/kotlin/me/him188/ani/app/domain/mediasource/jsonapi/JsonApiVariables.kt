/*
 * Lists the variable names each template stage recognizes and builds the matching value maps for
 * the search, subject and play stages. Each builder's keys fall within its stage's set, so the
 * sets can serve as the known set for unknownVariables.
 */
package me.him188.ani.app.domain.mediasource.jsonapi

/**
 * Recognized template variables for each stage of the JSON API factory, and builders for their values.
 */
object JsonApiVariables {
    val SEARCH: Set<String> = setOf("keyword", "page", "pageSize")

    val SUBJECT: Set<String> = setOf("id", "url", "name")

    val PLAY: Set<String> = setOf(
        "id", "url", "name",
        "subjectId", "subjectUrl", "subjectName",
        "channel", "channelMatch",
    )

    val SUBJECT_URL: Set<String> = setOf("id")

    val EPISODE_URL: Set<String> = setOf("id", "subjectId")

    val EPISODE_NAME: Set<String> = setOf("sort", "name", "id")

    /**
     * The page is always "1", so a search requests only the first page; its size comes from the
     * stage.
     */
    fun search(keyword: String, stage: JsonApiSearchStage): Map<String, String> = mapOf(
        "keyword" to keyword,
        "page" to "1",
        "pageSize" to stage.pageSize.toString(),
    )

    fun subject(subject: JsonApiSubjectInfo): Map<String, String> = mapOf(
        "id" to subject.id,
        "url" to subject.url,
        "name" to subject.name,
    )

    fun play(
        subject: JsonApiSubjectInfo,
        episode: JsonApiEpisodeInfo,
    ): Map<String, String> = buildMap {
        put("id", episode.id)
        put("url", episode.url)
        put("name", episode.name)
        put("subjectId", subject.id)
        put("subjectUrl", subject.url)
        put("subjectName", subject.name)
        // A null channel or channelMatch adds no key, so substitute leaves `{channel}` or
        // `{channelMatch}` unreplaced in the template.
        episode.channel?.let { put("channel", it) }
        episode.channelMatch?.let { put("channelMatch", it) }
    }
}
