/*
 * Converts a paging flow of any item type into a flow of UIComment paging data. It uses the given
 * transform, or CommentMapper by default, and each PagingData from upstream is mapped by
 * EpisodeCommentPagingMapper.
 */
package me.him188.ani.app.ui.subject.episode

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import me.him188.ani.app.ui.comment.UIComment
import me.him188.ani.app.ui.subject.details.state.CommentMapper

class EpisodeCommentPagingFlow<T : Any>(
    private val upstream: Flow<PagingData<T>>,
    private val transform: suspend (T) -> UIComment
) :
    Flow<PagingData<UIComment>> {
    /** The server's comments of [source], each converted into a UIComment. */
    constructor(source: Flow<PagingData<T>>) : this(source, { CommentMapper(it) })

    override suspend fun collect(
        collector: FlowCollector<PagingData<UIComment>>
    ) {
        // Emissions keep upstream's order; only the items inside each PagingData change.
        upstream.collect(EpisodeCommentPagingMapper(collector, transform))
    }
}
