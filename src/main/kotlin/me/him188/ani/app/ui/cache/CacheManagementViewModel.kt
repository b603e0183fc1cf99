/*
 * Turns the cache store's entries into per-subject groups for the cache page and holds the state
 * the page edits: a set of selected cache ids, the chosen group, the sort order and an
 * unfinished-only filter. Any change to the store's entries or to one of these flows makes groups
 * recompute through groupEntries, and inSelection follows whether the selection is non-empty.
 * Pause, resume and delete pass cache ids to the store, and deleting also removes ids from the
 * selection. markGroup writes a collection type through the subject repository on the background
 * scope and reports failure in collectionError, and retryMark repeats the last call.
 */
package me.him188.ani.app.ui.cache

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import me.him188.ani.app.data.repository.subject.SubjectDetailsRepository
import me.him188.ani.app.domain.foundation.LoadError
import me.him188.ani.app.domain.media.cache.MediaCacheEntry
import me.him188.ani.app.domain.media.cache.MediaCacheState
import me.him188.ani.app.domain.media.cache.MediaCacheStore
import me.him188.ani.app.domain.usecase.getGlobalKoin
import me.him188.ani.app.ui.cache.components.CacheEpisodeState
import me.him188.ani.app.ui.cache.components.CacheSort
import me.him188.ani.app.ui.foundation.AbstractViewModel
import me.him188.ani.datasources.api.topic.UnifiedCollectionType
import org.koin.core.Koin

/**
 * Backs the cache page: the store's entries grouped by subject, the chosen group, the selection
 * (a set of cache ids; selection mode while it is not empty) and the actions on entries and groups;
 * [collectionError] when marking a group's subject on the app's server failed.
 */
class CacheManagementViewModel(koin: Koin = getGlobalKoin()) : AbstractViewModel() {
    /**
     * Both dependencies come lazily from the Koin instance passed in, so tests can supply their
     * own.
     */
    private val store: MediaCacheStore by koin.inject()
    private val subjects: SubjectDetailsRepository by koin.inject()
    private val collectionErrorFlow = MutableStateFlow<LoadError?>(null)
    val collectionError: StateFlow<LoadError?> = collectionErrorFlow.asStateFlow()
    /**
     * Holds the most recent markGroup call; it starts empty, so retryMark before any mark does
     * nothing.
     */
    private var lastMark: () -> Unit = {}

    private val selectedIds = MutableStateFlow<Set<String>>(emptySet())
    private val selectedGroupIdFlow = MutableStateFlow<Long?>(null)
    val selectedGroupId: StateFlow<Long?> = selectedGroupIdFlow.asStateFlow()
    private val sortFlow = MutableStateFlow(CacheSort.NAME)
    val sort: StateFlow<CacheSort> = sortFlow.asStateFlow()
    private val onlyUnfinishedFlow = MutableStateFlow(false)
    val onlyUnfinished: StateFlow<Boolean> = onlyUnfinishedFlow.asStateFlow()

    /**
     * The initial value is computed at once from the store's current entries, using the same empty
     * selection, NAME sort and filter-off values the flows start with, so groups has content
     * before combine first emits.
     */
    val groups: StateFlow<List<CacheSubjectGroup>> =
        combine(store.entries, selectedIds, sortFlow, onlyUnfinishedFlow) { entries, selected, sort, onlyUnfinished ->
            groupEntries(entries, selected, sort, onlyUnfinished)
        }.stateIn(backgroundScope, SharingStarted.Eagerly, groupEntries(store.entries.value, emptySet(), CacheSort.NAME, false))

    val inSelection: StateFlow<Boolean> =
        selectedIds.map { it.isNotEmpty() }.stateIn(backgroundScope, SharingStarted.Eagerly, false)

    /**
     * Linear search of the current snapshot; returns null when no entry has this id, for example
     * after it was deleted.
     */
    fun entry(cacheId: String): MediaCacheEntry? = store.entries.value.find { it.id == cacheId }

    fun selectGroup(group: CacheSubjectGroup) {
        selectedGroupIdFlow.value = group.subjectId
    }

    fun enterGroupSelection(group: CacheSubjectGroup) {
        // Adds to the existing selection; ids already selected stay in the set only once.
        selectedIds.update { it + group.entries.map { e -> e.episode.cacheId } }
    }

    fun enterSelection(entry: CacheListEntry) {
        selectedIds.update { it + entry.episode.cacheId }
    }

    fun toggleSelected(entry: CacheListEntry) {
        val id = entry.episode.cacheId
        // Removing the last selected id empties the set, which turns inSelection false and ends
        // selection mode.
        selectedIds.update { if (id in it) it - id else it + id }
    }

    fun clearSelection() {
        selectedIds.value = emptySet()
    }

    fun setSort(sort: CacheSort) {
        sortFlow.value = sort
    }

    fun setOnlyUnfinished(value: Boolean) {
        onlyUnfinishedFlow.value = value
    }

    fun pause(episode: CacheEpisodeState) = store.pause(episode.cacheId)
    fun resume(episode: CacheEpisodeState) = store.resume(episode.cacheId)
    fun delete(episode: CacheEpisodeState) {
        store.delete(episode.cacheId)
        // Removes the id so the selection never keeps a cache that was deleted.
        selectedIds.update { it - episode.cacheId }
    }

    /**
     * Each episode goes through delete, so it is also removed from the selection.
     */
    fun deleteGroup(group: CacheSubjectGroup) = group.entries.forEach { delete(it.episode) }

    /** Marks the group's subject as [type] (watched: done, or dropped) in the user's collection. */
    fun markGroup(group: CacheSubjectGroup, type: UnifiedCollectionType) {
        // Stores a closure with the same group and type; retryMark runs it, which stores the same
        // closure again.
        lastMark = { markGroup(group, type) }
        // Clears the previous failure so the error state only reflects this attempt.
        collectionErrorFlow.value = null
        backgroundScope.launch {
            try {
                subjects.setCollectionType(group.subjectId.toInt(), type)
            } catch (e: Exception) {
                // Cancellation is rethrown so that cancelling the scope still stops the coroutine
                // instead of being shown as a load error.
                if (e is CancellationException) throw e
                collectionErrorFlow.value = LoadError.fromException(e)
            }
        }
    }

    fun retryMark() = lastMark()

    fun pauseSelected() = selectedIds.value.forEach(store::pause)
    fun resumeSelected() = selectedIds.value.forEach(store::resume)
    fun deleteSelected() {
        // Reads the selection snapshot before clearSelection empties it.
        selectedIds.value.forEach(store::delete)
        clearSelection()
    }

    private companion object {
        fun groupEntries(
            entries: List<MediaCacheEntry>,
            selected: Set<String>,
            sort: CacheSort,
            onlyUnfinished: Boolean,
        ): List<CacheSubjectGroup> {
            // Caches can be filtered to unfinished ones; groups keep the order in which each
            // subject first appears and take their name from the first entry. Episodes are sorted
            // by episodeSort read as a number, and anything that does not parse goes last: "10",
            // "2", "SP" become 2, 10, SP, where plain string order would put "10" before "2".
            val groups = entries
                .filter { !onlyUnfinished || it.state != MediaCacheState.FINISHED }
                .groupBy { it.subjectId }
                .map { (subjectId, list) ->
                    CacheSubjectGroup(
                        subjectId,
                        list.first().subjectName,
                        list.sortedBy { it.episodeSort.toFloatOrNull() ?: Float.MAX_VALUE }
                            .map { CacheListEntry(CacheEpisodeState(it), it.id in selected) },
                    )
                }
            return when (sort) {
                CacheSort.NAME -> groups.sortedBy { it.subjectName }
                // Newest group first, ranked by each group's latest createdAtMillis; groupBy never
                // makes an empty group, so maxOf always has an element.
                CacheSort.TIME -> groups.sortedByDescending { g -> g.entries.maxOf { it.episode.entry.createdAtMillis } }
            }
        }
    }
}
