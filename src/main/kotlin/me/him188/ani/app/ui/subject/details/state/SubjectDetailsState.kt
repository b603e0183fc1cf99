/*
 * Builds the details page's flows for one subject from the repository. The subject collection and
 * the character list go through loadOnce, and each feeds several derived flows. Staff and related
 * subjects are fetched again on every collection, with a failure turned into null or an empty
 * list. Reviews are paged by offset through ReviewsPagingSource, which Pager builds again for each
 * refresh.
 */
package me.him188.ani.app.ui.subject.details.state

import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import me.him188.ani.app.data.models.subject.RelatedCharacterInfo
import me.him188.ani.app.data.models.subject.RelatedPersonInfo
import me.him188.ani.app.data.models.subject.RelatedSubjectInfo
import me.him188.ani.app.data.models.subject.SelfRatingInfo
import me.him188.ani.app.data.models.subject.SubjectAiringInfo
import me.him188.ani.app.data.models.subject.SubjectCollectionInfo
import me.him188.ani.app.data.models.subject.SubjectProgressInfo
import me.him188.ani.app.data.repository.subject.SubjectDetailsRepository
import me.him188.ani.app.ui.comment.UIComment

/**
 * Everything the subject details page shows of [subjectId], each as a cold flow from [repository]; a value loaded
 * once is kept, a failure reaches the collector and the next collection tries again.
 */
class SubjectDetailsState(
    val subjectId: Int,
    private val repository: SubjectDetailsRepository,
) {
    val subjectCollectionFlow: Flow<SubjectCollectionInfo> =
        loadOnce { repository.subjectCollection(subjectId) }

    /**
     * All four wrap the same subjectCollectionFlow, so they share its one cached load.
     */
    val isCollected: Flow<Boolean> = IsCollectedFlow(subjectCollectionFlow)
    val progressInfo: Flow<SubjectProgressInfo> = ProgressInfoFlow(subjectCollectionFlow)
    val airingInfo: Flow<SubjectAiringInfo> = AiringInfoFlow(subjectCollectionFlow)
    val selfRatingInfo: Flow<SelfRatingInfo> = SelfRatingInfoFlow(subjectCollectionFlow)

    private val characters: Flow<List<RelatedCharacterInfo>> =
        loadOnce { repository.characters(subjectId) }
    val exposedCharacters: Flow<List<RelatedCharacterInfo>> = RelatedCharactersExposedFlow(characters)
    val charactersPaging: Flow<PagingData<RelatedCharacterInfo>> = RelatedCharactersPagingFlow(characters)

    /**
     * A failed staff request emits null; the given LoadStates mark refresh as not loading, and
     * prepend and append as having reached the end.
     */
    val staffPaging: Flow<PagingData<RelatedPersonInfo>> = RelatedPersonsPagingFlow(
        flow { emit(runCatching { repository.staff(subjectId) }.getOrNull()) },
        LoadStates(LoadState.NotLoading(false), LoadState.NotLoading(true), LoadState.NotLoading(true)),
    )
    /**
     * A failed request looks the same as a subject with no related subjects.
     */
    val relatedSubjectsPaging: Flow<PagingData<RelatedSubjectInfo>> =
        RelatedSubjectsPagingFlow(flow { emit(runCatching { repository.relatedSubjects(subjectId) }.getOrDefault(emptyList())) })

    val commentsPaging: Flow<PagingData<UIComment>> = CommentsPagingFlow(
        Pager(PagingConfig(pageSize = 20)) { ReviewsPagingSource() }.flow,
    )

    /** The subject's reviews by offset. */
    private inner class ReviewsPagingSource : PagingSource<Int, Any>() {
        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> = try {
            // A null key means the first load, which starts at offset 0.
            val offset = params.key ?: 0
            val items = repository.reviews(subjectId, offset, params.loadSize)
            // There is no previous key, because loading only moves forward. With loadSize 20, a
            // page of 20 items gives the next key offset + 20, while a page of 7 items marks the
            // end and gives null.
            LoadResult.Page(items, null, if (items.size < params.loadSize) null else offset + items.size)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }

        // A null refresh key makes every refresh start again from offset 0.
        override fun getRefreshKey(state: PagingState<Int, Any>): Int? = null
    }

    private fun <T : Any> loadOnce(load: suspend () -> T): Flow<T> {
        // The lock makes collectors that start together wait for a single load instead of each
        // calling load.
        val lock = Mutex()
        // T is non-null, so null here means nothing has been loaded yet.
        var value: T? = null
        return flow { emit(lock.withLock { value ?: load().also { value = it } }) }
    }
}
