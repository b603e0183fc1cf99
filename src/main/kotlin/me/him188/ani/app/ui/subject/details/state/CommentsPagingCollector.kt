/*
 * Turns each page snapshot of untyped items into a snapshot of UI comments by passing every item
 * through CommentMapper before emitting it downstream.
 */
package me.him188.ani.app.ui.subject.details.state

import androidx.paging.PagingData
import androidx.paging.map

import kotlinx.coroutines.flow.FlowCollector

import me.him188.ani.app.ui.comment.UIComment

internal class CommentsPagingCollector(
    private val downstream: FlowCollector<PagingData<UIComment>>,
) : FlowCollector<PagingData<Any>> {
    override suspend fun emit(value: PagingData<Any>) {
        // PagingData.map applies the transform to items as pages are loaded, not when this
        // snapshot is emitted.
        downstream.emit(value.map { CommentMapper(it) })
    }

}
