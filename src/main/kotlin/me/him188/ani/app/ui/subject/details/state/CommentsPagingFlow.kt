/*
 * Exposes untyped comment paging data as UI comment paging data; collecting it collects the source
 * with a CommentsPagingCollector bound to the caller's collector.
 */
package me.him188.ani.app.ui.subject.details.state

import androidx.paging.PagingData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import me.him188.ani.app.ui.comment.UIComment

internal class CommentsPagingFlow(
    private val source: Flow<PagingData<Any>>
) : Flow<PagingData<UIComment>> {
    override suspend fun collect(collector: FlowCollector<PagingData<UIComment>>) {
        source.collect(CommentsPagingCollector(collector))
    }
}
