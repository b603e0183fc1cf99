package me.him188.ani.app.ui.settings.mediasource

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.collectLatest

/**
 * The search a media-source editor runs in the background with its current test data.
 */
class BackgroundSearcher(
    private val search: suspend (testData: Any?) -> Unit,
) {
    /** Searches with [testData]; cancelling the caller cancels the search. */
    suspend fun searchWith(testData: Any?) = search(testData)
}

/**
 * Searches with each new value of [testDataState], cancelling the search of the value before,
 * until the caller is cancelled.
 */
suspend fun observeTestDataChanges(searcher: BackgroundSearcher, testDataState: State<*>) {
    snapshotFlow { testDataState.value }.collectLatest { searcher.searchWith(it) }
}
