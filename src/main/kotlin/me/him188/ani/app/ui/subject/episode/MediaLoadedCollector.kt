/*
 * Maps each collected value, cast to PlayerState, to whether media is loaded and forwards that
 * Boolean downstream.
 */
package me.him188.ani.app.ui.subject.episode

import kotlinx.coroutines.flow.FlowCollector
import org.openani.mediamp.PlayerState
import org.openani.mediamp.isMediaLoaded

class MediaLoadedCollector<T>(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(isMediaLoaded(value as PlayerState))
    }
}
