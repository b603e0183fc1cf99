/*
 * Maps each received player state to whether media is loaded, and forwards that boolean to the
 * downstream collector.
 */
package me.him188.ani.app.ui.subject.episode

import kotlinx.coroutines.flow.FlowCollector
import org.openani.mediamp.PlayerState
import org.openani.mediamp.isMediaLoaded

class NestedMediaLoadedCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<PlayerState> {
    override suspend fun emit(value: PlayerState) {
        // Emits one boolean for every state, so repeated values are passed through unfiltered.
        downstream.emit(value.isMediaLoaded())
    }
}
