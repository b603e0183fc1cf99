/*
 * Helpers for notification view models. accessFlow turns session state into a deduplicated access
 * flow, and resetOnAccessChange watches that flow to reset view state. loadDetailFlow wraps a
 * suspend loader in a restartable Loading/Loaded/NotFound/Failed state flow that reruns on each
 * restarter trigger.
 */
package me.him188.ani.app.ui.notification

import java.util.concurrent.CancellationException

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

import me.him188.ani.app.domain.foundation.LoadError
import me.him188.ani.app.domain.session.SessionStateProvider
import me.him188.ani.app.ui.foundation.AbstractViewModel
import me.him188.ani.utils.coroutines.flows.FlowRestarter
import me.him188.ani.utils.coroutines.flows.restartable

/** 登录态快照，映射为 [NotificationAccess] 并去重。 */
internal fun SessionStateProvider.accessFlow(): Flow<NotificationAccess> = stateFlow.map { NotificationAccess.from(it) }
    .distinctUntilChanged()

/**
 * access 变化时调用 [reset]。
 *
 * 忽略 [NotificationAccess.LOADING]；首个确定的 access 不触发，
 * 仅其后的变化才 reset。
 */
internal fun AbstractViewModel.resetOnAccessChange(access: Flow<NotificationAccess>, reset: () -> Unit) {
    // Deduplicating after the filter matters: A, LOADING, A would otherwise emit A twice and
    // trigger a reset.
    access.filter { it != NotificationAccess.LOADING }
        .distinctUntilChanged()
        .drop(1)
        .onEach { reset() }
        .launchIn(backgroundScope)
}

/**
 * [restartable] + 三态拆分：[restarter] 的每次重启跑一次
 * [load]（返回 null = 条目不存在），异常按 [LoadError.fromException]
 * 分类为失败态。
 */
internal fun <T> loadDetailFlow(restarter: FlowRestarter, load: suspend () -> T?): Flow<DetailLoadState<T>> {
    return restartable(
        flow {
            // Loading is emitted first on every restart so collectors drop the previous result.
            emit(DetailLoadState.Loading)
            val state = try {
                // A null result becomes NotFound rather than an error.
                load()?.let { DetailLoadState.Loaded(it) } ?: DetailLoadState.NotFound
            } catch (e: CancellationException) {
                // Cancellation is rethrown so it propagates instead of surfacing as a Failed
                // state.
                throw e
            } catch (e: Exception) {
                DetailLoadState.Failed(LoadError.fromException(e))
            }
            emit(state)
        },
        restarter,
    )
}
