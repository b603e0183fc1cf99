/*
 * Each fetch reads the store's entries and keeps the finished ones whose subject id and episode
 * sort equal the request's. For each, it picks one file from the entry's data folder and wraps the
 * file URI as a web-video media of kind LocalCache. resolveApiVideo later turns such a media back
 * into a WebVideo with no headers, recognising it by its source id. Connection checks always
 * succeed, and browsing yields nothing or throws.
 */
package me.him188.ani.app.domain.media.cache

import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import me.him188.ani.datasources.api.DefaultMedia
import me.him188.ani.datasources.api.EpisodeSort
import me.him188.ani.datasources.api.Media
import me.him188.ani.datasources.api.MediaProperties
import me.him188.ani.datasources.api.matcher.ApiVideoResolver
import me.him188.ani.datasources.api.matcher.WebVideo
import me.him188.ani.datasources.api.paging.SizedSource
import me.him188.ani.datasources.api.source.BrowseChannel
import me.him188.ani.datasources.api.source.BrowseEpisode
import me.him188.ani.datasources.api.source.BrowseSubject
import me.him188.ani.datasources.api.source.ConnectionStatus
import me.him188.ani.datasources.api.source.MatchKind
import me.him188.ani.datasources.api.source.MediaFetchRequest
import me.him188.ani.datasources.api.source.MediaMatch
import me.him188.ani.datasources.api.source.MediaSource
import me.him188.ani.datasources.api.source.MediaSourceInfo
import me.him188.ani.datasources.api.source.MediaSourceKind
import me.him188.ani.datasources.api.source.MediaSourceLocation
import me.him188.ani.datasources.api.topic.EpisodeRange
import me.him188.ani.datasources.api.topic.FileSize
import me.him188.ani.datasources.api.topic.ResourceLocation

/**
 * The finished caches of [store] as a media source, searched beside the user's sources but never saved among them.
 * For a request it yields each finished entry of the requested episode as an exact match, whose video is the file
 * the entry holds: its HLS playlist, else its largest file (a torrent's video).
 */
class LocalCacheMediaSource(private val store: MediaCacheStore) : MediaSource, ApiVideoResolver {
    override val mediaSourceId: String get() = ID
    override val kind: MediaSourceKind get() = MediaSourceKind.LocalCache
    override val location: MediaSourceLocation get() = MediaSourceLocation.Local
    override val info: MediaSourceInfo = MediaSourceInfo("本地缓存")
    override val supportsBrowsing: Boolean get() = false

    /**
     * Nothing is contacted, so the check cannot fail.
     */
    override suspend fun checkConnection(): ConnectionStatus = ConnectionStatus.SUCCESS

    override suspend fun fetch(query: MediaFetchRequest): SizedSource<MediaMatch> = object : SizedSource<MediaMatch> {
        override val results: Flow<MediaMatch> = flow {
            // The entries are read once, when the flow is collected, so entries that finish later
            // are not seen by this search.
            for (entry in store.entries.value) {
                // The stored subject id is a Long and the request's is a string, so an entry with
                // 42 matches only the request id "42".
                if (entry.state != MediaCacheState.FINISHED || entry.subjectId.toString() != query.subjectId) continue
                // The stored sort text is wrapped in EpisodeSort so that it is compared the same
                // way as the request's sort.
                if (EpisodeSort(entry.episodeSort) != query.episodeSort) continue
                // walk descends into subfolders and also yields folders, which the filter drops.
                val files = store.dataDir(entry).walk().filter { it.isFile }.toList()
                // A folder with index.m3u8 and two .ts segments yields the playlist, and a folder
                // with no file at all skips the entry.
                val file = files.firstOrNull { it.extension == "m3u8" } ?: files.maxByOrNull { it.length() } ?: continue
                emit(MediaMatch(media(entry, file), MatchKind.EXACT))
            }
        }
    }

    private fun media(entry: MediaCacheEntry, file: File): Media {
        // This file: URI is both the media's address and its download location, which
        // resolveApiVideo reads back.
        val uri = file.toURI().toString()
        // The media id is ID, a dot and the entry id, so each cached entry gives a distinct media.
        return DefaultMedia(
            "$ID.${entry.id}", ID, uri, ResourceLocation.WebVideo(uri), "${entry.subjectName} ${entry.episodeName}",
            entry.createdAtMillis,
            MediaProperties(entry.subjectName, entry.episodeName, emptyList(), "", "", FileSize(entry.totalBytes), null),
            EpisodeRange.single(EpisodeSort(entry.episodeSort)), MediaSourceLocation.Local, MediaSourceKind.LocalCache,
        )
    }

    /** The cached file of a media this source yielded; null for others. */
    override suspend fun resolveApiVideo(media: Media): WebVideo? =
        if (media.mediaSourceId == ID) WebVideo(media.download.uri, emptyMap()) else null

    override suspend fun searchSubjects(keyword: String): List<BrowseSubject> = emptyList()

    override suspend fun browseSubject(subject: BrowseSubject): List<BrowseChannel> = emptyList()

    override fun createMedia(subject: BrowseSubject, channelName: String?, episode: BrowseEpisode, episodeSort: EpisodeSort?): Media =
        throw UnsupportedOperationException("The local cache cannot be browsed")

    companion object {
        // This is also the prefix of every media id this source makes, and the mark that
        // resolveApiVideo checks.
        const val ID = "local-cache"
    }
}
