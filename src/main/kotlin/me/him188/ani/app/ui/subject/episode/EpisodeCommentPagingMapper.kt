/*
 * Forwards each PagingData downstream with every item passed through transform.
 */
package me.him188.ani.app.ui.subject.episode

import androidx.paging.PagingData
import androidx.paging.map
import kotlinx.coroutines.flow.FlowCollector
import me.him188.ani.app.ui.comment.UIComment

class EpisodeCommentPagingMapper<T : Any>(
    private val downstream: FlowCollector<PagingData<UIComment>>,
    private val transform: suspend (T) -> UIComment
) : FlowCollector<PagingData<T>> {
    override suspend fun emit(
        value: PagingData<T>
    ) {
        // PagingData.map is lazy: transform runs on items as their pages load, not when this emit
        // happens.
        downstream.emit(value.map(transform))
    }
}
