package me.him188.ani.datasources.api.source

import kotlinx.serialization.Serializable
import me.him188.ani.datasources.api.EpisodeSort
import me.him188.ani.datasources.api.Media
import me.him188.ani.datasources.api.paging.SizedSource
import me.him188.ani.utils.ktor.ScopedHttpClient
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * One configured source of media. [fetch] finds media for an episode by itself; when
 * [supportsBrowsing], the user can also walk the source by hand: [searchSubjects] →
 * [browseSubject] → [createMedia].
 */
interface MediaSource {
    /** The id of this instance, unique among the saved sources. */
    val mediaSourceId: String
    val kind: MediaSourceKind
    val location: MediaSourceLocation
    val info: MediaSourceInfo
    val supportsBrowsing: Boolean

    suspend fun checkConnection(): ConnectionStatus

    suspend fun fetch(query: MediaFetchRequest): SizedSource<MediaMatch>

    suspend fun searchSubjects(keyword: String): List<BrowseSubject>

    suspend fun browseSubject(subject: BrowseSubject): List<BrowseChannel>

    fun createMedia(subject: BrowseSubject, channelName: String?, episode: BrowseEpisode, episodeSort: EpisodeSort?): Media
}

/**
 * A [MediaSource] that talks HTTP; it brings a [logger] named after the concrete class.
 */
abstract class HttpMediaSource : MediaSource {
    protected val logger: Logger = LoggerFactory.getLogger(this::class.java)
}

/**
 * Creates [MediaSource]s of one type from their saved [MediaSourceConfig].
 */
interface MediaSourceFactory {
    val factoryId: FactoryId
    val info: MediaSourceInfo
    /** Whether the user may save several instances of this type. */
    val allowMultipleInstances: Boolean

    fun create(mediaSourceId: String, config: MediaSourceConfig, client: ScopedHttpClient): MediaSource
}

/**
 * What the user sees of a source. A lower [tier] is preferred when media are ranked.
 */
@Serializable
data class MediaSourceInfo(
    val displayName: String,
    val description: String? = null,
    val homepageUrl: String? = null,
    val iconUrl: String? = null,
    val tier: Int = 0,
)

/** Identifies a [MediaSourceFactory], e.g. "json-api". */
@Serializable
@JvmInline
value class FactoryId(val value: String)

enum class ConnectionStatus { SUCCESS, FAILED }

enum class MediaSourceKind { WEB, BitTorrent, LocalCache }

enum class MediaSourceLocation { Online, Local }

/** How surely a media belongs to the requested episode. */
enum class MatchKind { EXACT, FUZZY }

data class MediaMatch(val media: Media, val kind: MatchKind)

/**
 * A subject found by [MediaSource.searchSubjects]; [url] identifies it within its source.
 */
@Serializable
data class BrowseSubject(val name: String, val url: String)
