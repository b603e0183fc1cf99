/*
 * Adapts an id flow into a presenter flow. Nothing runs until this flow is collected, and each
 * collection runs upstream through its own DanmakuProviderIdToPresenterCollector.
 */
package me.him188.ani.app.ui.subject.episode

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import me.him188.ani.app.ui.episode.danmaku.MatchingDanmakuPresenter
import me.him188.ani.danmaku.api.provider.DanmakuProviderId

internal class DanmakuProviderIdToPresenterFlow(
    private val upstream: Flow<DanmakuProviderId?>,
    private val viewModel: EpisodeViewModel,
    private val scope: CoroutineScope,
) : Flow<MatchingDanmakuPresenter?> {
    override suspend fun collect(collector: FlowCollector<MatchingDanmakuPresenter?>) {
        // Every presenter made by this collection uses the scope given to this flow.
        upstream.collect(DanmakuProviderIdToPresenterCollector(collector, viewModel, scope))
    }
}
