/*
 * Forwards a pair downstream only when its second element equals the subject id; other pairs are
 * dropped without emitting anything.
 */
package me.him188.ani.datasources.mikan

import kotlinx.coroutines.flow.FlowCollector

class SubjectIdFilterCollector(
    private val downstream: FlowCollector<Pair<String, String>>,
    private val bangumiSubjectId: String
) : FlowCollector<Pair<String, String>> {
    override suspend fun emit(value: Pair<String, String>) {
        if (value.second == bangumiSubjectId)
            downstream.emit(value)
    }
}
