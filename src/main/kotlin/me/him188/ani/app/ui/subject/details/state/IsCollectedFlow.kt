/*
 * Presents a collection-info flow as a Boolean flow; nothing runs until collect is called, and
 * each call collects the source again.
 */
package me.him188.ani.app.ui.subject.details.state

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import me.him188.ani.app.data.models.subject.SubjectCollectionInfo

class IsCollectedFlow(
    private val flow: Flow<SubjectCollectionInfo>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(IsCollectedCollector(collector))
    }
}
