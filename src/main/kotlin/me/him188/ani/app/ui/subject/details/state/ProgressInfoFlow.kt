/*
 * Exposes progress info as a flow derived from a collection-info flow; collect runs the source
 * through a ProgressInfoCollector, so progress is recomputed for each upstream record.
 */
package me.him188.ani.app.ui.subject.details.state

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import me.him188.ani.app.data.models.subject.SubjectCollectionInfo
import me.him188.ani.app.data.models.subject.SubjectProgressInfo

class ProgressInfoFlow(
    private val flow: Flow<SubjectCollectionInfo>
) : Flow<SubjectProgressInfo> {
    override suspend fun collect(collector: FlowCollector<SubjectProgressInfo>) {
        flow.collect(ProgressInfoCollector(collector))
    }
}
