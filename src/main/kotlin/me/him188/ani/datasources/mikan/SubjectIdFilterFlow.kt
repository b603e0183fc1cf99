/*
 * Filters an upstream flow of pairs lazily: each collect call starts a new upstream collection
 * through a SubjectIdFilterCollector wrapping the caller's collector.
 */
package me.him188.ani.datasources.mikan

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SubjectIdFilterFlow(
    private val upstream: Flow<Pair<String, String>>,
    private val bangumiSubjectId: String
) : Flow<Pair<String, String>> {
    override suspend fun collect(collector: FlowCollector<Pair<String, String>>) {
        upstream.collect(SubjectIdFilterCollector(collector, bangumiSubjectId))
    }
}
