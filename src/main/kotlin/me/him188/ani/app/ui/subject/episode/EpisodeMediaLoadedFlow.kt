/*
 * Turns player states into a Boolean flow: each collect runs src through a new
 * MediaLoadedCollector that wraps the downstream collector.
 */
package me.him188.ani.app.ui.subject.episode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.openani.mediamp.PlayerState

class EpisodeMediaLoadedFlow(
    private val src: Flow<PlayerState>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        src.collect(MediaLoadedCollector(collector))
    }
}
