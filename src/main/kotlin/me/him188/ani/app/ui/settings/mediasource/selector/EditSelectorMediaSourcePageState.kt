package me.him188.ani.app.ui.settings.mediasource.selector

import androidx.compose.runtime.State
import me.him188.ani.app.ui.settings.mediasource.BackgroundSearcher
import me.him188.ani.app.ui.settings.mediasource.observeTestDataChanges

/**
 * The state of the selector source editor page: its test inputs and its episode step.
 */
class EditSelectorMediaSourcePageState(
    val testState: SelectorTestState,
    val episodeState: SelectorEpisodeState,
)

/** The page's test inputs; [observeChanges] searches again whenever [inputs] change. */
class SelectorTestState(
    private val inputs: State<*>,
    private val searcher: BackgroundSearcher,
) {
    suspend fun observeChanges() = observeTestDataChanges(searcher, inputs)
}

/** The page's episode step: its [searcher] and the test data it searches with. */
class SelectorEpisodeState(
    val searcher: BackgroundSearcher,
    val searcherTestDataState: State<*>,
)
