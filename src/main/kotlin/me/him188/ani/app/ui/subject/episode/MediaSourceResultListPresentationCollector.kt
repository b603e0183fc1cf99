/*
 * Wraps each list from upstream, whatever its element type and even when empty, in a
 * MediaSourceResultListPresentation and emits it downstream.
 */
package me.him188.ani.app.ui.subject.episode

import kotlinx.coroutines.flow.FlowCollector
import me.him188.ani.app.ui.mediafetch.MediaSourceResultListPresentation

internal class MediaSourceResultListPresentationCollector(
    private val downstream: FlowCollector<MediaSourceResultListPresentation>,
) : FlowCollector<List<*>> {
    override suspend fun emit(value: List<*>) {
        downstream.emit(
            MediaSourceResultListPresentation(
                value,
            )
        )
    }
}
