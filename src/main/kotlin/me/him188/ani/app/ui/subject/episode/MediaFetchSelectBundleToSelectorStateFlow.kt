/*
 * Adapts a bundle flow into a MediaSelectorState flow. Nothing is built until this flow is
 * collected, and each collection builds its own states through a
 * MediaFetchSelectBundleToSelectorStateCollector.
 */
package me.him188.ani.app.ui.subject.episode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import me.him188.ani.app.domain.episode.MediaFetchSelectBundle
import me.him188.ani.app.ui.mediafetch.MediaSelectorState

internal class MediaFetchSelectBundleToSelectorStateFlow(
    private val upstream: Flow<MediaFetchSelectBundle?>,
    private val filteredSourceResults: SharedFlow<*>,
    private val viewModel: EpisodeViewModel,
) : Flow<MediaSelectorState> {
    override suspend fun collect(collector: FlowCollector<MediaSelectorState>) {
        // Upstream waits while each state is emitted downstream, so states arrive in the same
        // order as the bundles.
        upstream.collect(
            MediaFetchSelectBundleToSelectorStateCollector(
                collector,
                filteredSourceResults,
                viewModel,
            ),
        )
    }
}
