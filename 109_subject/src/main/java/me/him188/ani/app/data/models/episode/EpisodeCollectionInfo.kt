package me.him188.ani.app.data.models.episode

/** One episode of a subject and whether the user has watched it. */
data class EpisodeCollectionInfo(
    val episodeId: Int,
    val sort: String,
    val name: String,
    val watched: Boolean,
)
