package me.him188.ani.datasources.api

import me.him188.ani.datasources.api.source.MediaSourceKind
import me.him188.ani.datasources.api.source.MediaSourceLocation
import me.him188.ani.datasources.api.topic.EpisodeRange
import me.him188.ani.datasources.api.topic.FileSize
import me.him188.ani.datasources.api.topic.ResourceLocation

/**
 * A playable or downloadable resource found by a media source for an episode.
 */
interface Media {
    /** Unique across all sources; it starts with [mediaSourceId]. */
    val mediaId: String
    val mediaSourceId: String
    /** The page the media was found on. */
    val originalUrl: String
    /** Where the player gets the content from. */
    val download: ResourceLocation
    val originalTitle: String
    /** Epoch millis, 0 when unknown. */
    val publishedTime: Long
    val properties: MediaProperties
    /** The episodes this media holds, null when unknown. */
    val episodeRange: EpisodeRange?
    val location: MediaSourceLocation
    val kind: MediaSourceKind
}

data class DefaultMedia(
    override val mediaId: String,
    override val mediaSourceId: String,
    override val originalUrl: String,
    override val download: ResourceLocation,
    override val originalTitle: String,
    override val publishedTime: Long,
    override val properties: MediaProperties,
    override val episodeRange: EpisodeRange?,
    val mediaSourceInstanceLocation: MediaSourceLocation,
    val mediaSourceKind: MediaSourceKind,
) : Media {
    override val location: MediaSourceLocation get() = mediaSourceInstanceLocation
    override val kind: MediaSourceKind get() = mediaSourceKind
}

/**
 * What a media offers. The subtitle languages are [me.him188.ani.datasources.api.topic.SubtitleLanguage] ids.
 */
data class MediaProperties(
    val subjectName: String?,
    val episodeName: String?,
    val subtitleLanguages: List<String>,
    val resolution: String,
    val alliance: String,
    val size: FileSize,
    val subtitleKind: SubtitleKind?,
) {
    val subtitleLanguageIds: List<String> get() = subtitleLanguages
}

/** How subtitles come with a media. */
enum class SubtitleKind {
    /** Burnt into the picture. */
    EMBEDDED,

    /** A track inside the container. */
    CLOSED,

    /** A separate file. */
    EXTERNAL,
}
