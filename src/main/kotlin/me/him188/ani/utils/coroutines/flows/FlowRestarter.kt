package me.him188.ani.utils.coroutines.flows

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/**
 * Restarts the flows made [restartable] with it.
 */
class FlowRestarter {
    internal val restarts: MutableStateFlow<Int> = MutableStateFlow(0)

    /**
     * Cancels the current collection of each restartable flow and collects it again.
     */
    fun restart() {
        restarts.update { it + 1 }
    }
}

/**
 * Whether a flow's work is in progress: [_isRunning] counts the runs under way.
 */
class FlowRunning {
    val _isRunning: MutableStateFlow<Int> = MutableStateFlow(0)
    val isRunning: Flow<Boolean> = _isRunning.map { it > 0 }.distinctUntilChanged()
}

/**
 * Collects this flow anew on each [FlowRestarter.restart], cancelling the previous collection.
 */
@OptIn(ExperimentalCoroutinesApi::class)
fun <T> Flow<T>.restartable(restarter: FlowRestarter): Flow<T> =
    restarter.restarts.flatMapLatest { this }

@JvmName("restartableOf")
fun <T> restartable(flow: Flow<T>, restarter: FlowRestarter): Flow<T> = flow.restartable(restarter)
