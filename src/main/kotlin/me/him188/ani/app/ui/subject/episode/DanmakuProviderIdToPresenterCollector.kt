/*
 * Maps each danmaku provider id from upstream to a presenter for interactive matching, or to null,
 * and emits the result to a downstream collector.
 */
package me.him188.ani.app.ui.subject.episode

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import me.him188.ani.app.ui.episode.danmaku.MatchingDanmakuPresenter
import me.him188.ani.danmaku.api.provider.DanmakuProviderId

internal class DanmakuProviderIdToPresenterCollector(
    private val downstream: FlowCollector<MatchingDanmakuPresenter?>,
    private val viewModel: EpisodeViewModel,
    private val scope: CoroutineScope,
) : FlowCollector<DanmakuProviderId?> {
    override suspend fun emit(value: DanmakuProviderId?) {
        val interactiveFetcher =
            viewModel.episodeDanmakuLoader.getInteractiveDanmakuFetcherOrNull(
                value,
            )
        // If no interactive fetcher is found, no match is started, and downstream receives null
        // instead of the value being skipped.
        val match = interactiveFetcher?.startInteractiveMatch()
        downstream.emit(if (match != null) MatchingDanmakuPresenter(match, scope) else null)
    }
}
