package me.him188.ani.app.data.repository.playback

import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.Serializable
import me.him188.ani.app.data.models.episode.EpisodeCollectionInfo
import me.him188.ani.app.data.models.subject.SubjectCollectionInfo
import me.him188.ani.app.data.repository.user.Settings

/** An episode the user played, newest kept once per episode. */
@Serializable
data class PlaybackHistoryEntry(
    val episodeId: Int,
    val subjectId: Int,
    val subjectName: String,
    val episodeName: String,
    val timeMillis: Long,
)

/** A change not yet sent to the server: [operations] names what is to be synced. */
@Serializable
data class PendingSyncOperation(
    val episodeId: Int,
    val operations: List<String>,
    val subjectName: String?,
    val episodeName: String?,
    val versionMillis: Long,
    val playbackOpId: Long?,
    val collectionOpId: Long?,
)

@Serializable
data class PlaybackHistoryData(
    val entries: List<PlaybackHistoryEntry> = emptyList(),
    val pending: List<PendingSyncOperation> = emptyList(),
)

/**
 * The playback history and its pending sync operations, saved in the data folder. Playing an episode records an
 * entry and a pending "playback" operation for it.
 */
class PlaybackHistoryRepository(dataDir: File, private val clock: () -> Long = System::currentTimeMillis) {
    private val data = Settings(File(dataDir, "playback-history.json"), PlaybackHistoryData.serializer(), PlaybackHistoryData())

    val entries: Flow<List<PlaybackHistoryEntry>> = data.flow.map { d -> d.entries.sortedByDescending { it.timeMillis } }
    val pending: Flow<List<PendingSyncOperation>> = data.flow.map { it.pending }

    suspend fun recordPlayback(subject: SubjectCollectionInfo, episode: EpisodeCollectionInfo) {
        val now = clock()
        val entry = PlaybackHistoryEntry(
            episode.episodeId, subject.subjectInfo.subjectId, subject.subjectInfo.displayName,
            "${episode.sort} ${episode.name}", now,
        )
        data.update {
            val opId = (pending.mapNotNull { it.playbackOpId }.maxOrNull() ?: 0) + 1
            copy(
                entries = entries.filter { it.episodeId != episode.episodeId } + entry,
                pending = pending.filter { it.episodeId != episode.episodeId } + PendingSyncOperation(
                    episode.episodeId, listOf("playback"), entry.subjectName, entry.episodeName, now, opId, null,
                ),
            )
        }
    }

    suspend fun deleteEntries(episodeIds: Set<Int>) {
        data.update { copy(entries = entries.filter { it.episodeId !in episodeIds }) }
    }

    /** Drops the pending operations of each (episode id, version) whose version is that or older; newer ones stay. */
    suspend fun deletePending(items: Collection<Pair<Int, Long>>) {
        data.update {
            copy(pending = pending.filter { op -> items.none { (id, version) -> op.episodeId == id && op.versionMillis <= version } })
        }
    }
}
