package me.him188.ani.app.ui.subject.episode

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import me.him188.ani.app.ui.comment.UIComment

/**
 * Each collect re-collects upstream and wraps every emitted PagingData with transform.
 */
class EpisodeCommentPagingFlow<T : Any>(
    private val upstream: Flow<PagingData<T>>,
    private val transform: suspend (T) -> UIComment
) :
    Flow<PagingData<UIComment>> {
    override suspend fun collect(
        collector: FlowCollector<PagingData<UIComment>>
    ) {
        upstream.collect(EpisodeCommentPagingMapper(collector, transform))
    }
}
