package me.him188.ani.app.ui.subject.episode

import kotlinx.coroutines.flow.FlowCollector
import org.openani.mediamp.PlayerState
import org.openani.mediamp.isMediaLoaded

class NestedMediaLoadedCollector<T>(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Throws ClassCastException for any value that is not a PlayerState, whatever T is.
        val state = value as PlayerState
        downstream.emit(state.isMediaLoaded())
    }
}
