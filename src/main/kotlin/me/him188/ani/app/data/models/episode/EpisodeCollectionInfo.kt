package me.him188.ani.app.data.models.episode

import me.him188.ani.datasources.api.EpisodeSort

/** One episode of a subject and whether the user has watched it. */
data class EpisodeCollectionInfo(
    val episodeId: Int,
    val sort: String,
    val name: String,
    val watched: Boolean,
) {
    val episodeInfo: EpisodeInfo get() = EpisodeInfo(EpisodeSort(sort))
}

/** An episode as the server describes it, apart from the user's marks. */
data class EpisodeInfo(val sort: EpisodeSort)
