/*
 * Exposes a PlayerState flow as a Boolean flow of media-loaded status, re-collecting the upstream
 * through MediaLoadedCollector on every collect call.
 */
package me.him188.ani.app.ui.subject.episode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.openani.mediamp.PlayerState

class MediaLoadedFlow(private val upstream: Flow<PlayerState>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            MediaLoadedCollector(collector)
        )
    }
}
