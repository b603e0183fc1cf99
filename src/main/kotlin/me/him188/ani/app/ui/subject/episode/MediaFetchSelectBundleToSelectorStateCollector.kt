/*
 * Turns each media fetch bundle from upstream into a MediaSelectorState and emits it to the
 * downstream collector. The state is built from the bundle's selector and from several parts of
 * the view model: its source info provider, its preferred web source, its background scope and its
 * web session manager.
 */
package me.him188.ani.app.ui.subject.episode

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import me.him188.ani.app.domain.episode.MediaFetchSelectBundle
import me.him188.ani.app.ui.mediafetch.MediaSelectorState
import me.him188.ani.app.ui.mediafetch.createTestMediaSelectorState

internal class MediaFetchSelectBundleToSelectorStateCollector(
    private val downstream: FlowCollector<MediaSelectorState>,
    private val filteredSourceResults: SharedFlow<*>,
    private val viewModel: EpisodeViewModel,
) : FlowCollector<MediaFetchSelectBundle?> {
    /**
     * Exactly one state is emitted for each upstream value, including null.
     */
    override suspend fun emit(value: MediaFetchSelectBundle?) {
        downstream.emit(
            if (value != null) {
                // A new state is built for every non-null bundle, and all of these states share
                // the same filteredSourceResults flow.
                MediaSelectorState(
                    value.mediaSelector,
                    filteredSourceResults,
                    viewModel.mediaSourceInfoProvider,
                    viewModel.getPreferredWebMediaSource(viewModel.subjectId),
                    viewModel.backgroundScope,
                    viewModel.webSessionManager,
                )
            } else {
                // No bundle yet: fall back to a placeholder selector state
                createTestMediaSelectorState(viewModel.backgroundScope)
            },
        )
    }
}
