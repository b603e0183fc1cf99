package me.him188.ani.app.ui.subject.episode

import androidx.paging.PagingData
import androidx.paging.map

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

import me.him188.ani.app.ui.comment.UIComment

class EpisodeCommentPagingFlow(
    private val source: Flow<PagingData<Any>>,
) : Flow<PagingData<UIComment>> {
    override suspend fun collect(collector: FlowCollector<PagingData<UIComment>>) {
        source.map {
            // Each PagingData emission gets a new EpisodeCommentTransform, which converts every
            // page item into a UIComment.
            it.map(transform = EpisodeCommentTransform())
        }.collect {
            collector.emit(it)
        }
    }
}
