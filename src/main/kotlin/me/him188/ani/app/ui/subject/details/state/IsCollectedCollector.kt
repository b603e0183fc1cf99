/*
 * Adapts a downstream Boolean collector so it can receive subject collection records, passing on
 * whether each record is collected.
 */
package me.him188.ani.app.ui.subject.details.state

import kotlinx.coroutines.flow.FlowCollector

import me.him188.ani.app.data.models.subject.SubjectCollectionInfo
import me.him188.ani.datasources.api.topic.UnifiedCollectionType

class IsCollectedCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<SubjectCollectionInfo> {
    override suspend fun emit(value: SubjectCollectionInfo) {
        // Any collection type other than NOT_COLLECTED counts as collected, so every record yields
        // exactly one true or false.
        collector.emit(value.collectionType != UnifiedCollectionType.NOT_COLLECTED)
    }
}
