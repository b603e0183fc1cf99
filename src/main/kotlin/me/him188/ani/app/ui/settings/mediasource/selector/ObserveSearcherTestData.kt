package me.him188.ani.app.ui.settings.mediasource.selector

import me.him188.ani.app.ui.settings.mediasource.observeTestDataChanges

/**
 * 监听 [EditSelectorMediaSourcePageState.episodeState] 中的测试数据变化.
 */
internal suspend fun observeSearcherTestData(pageState: EditSelectorMediaSourcePageState) {
    // Suspends until observeTestDataChanges returns.
    observeTestDataChanges(
        pageState.episodeState.searcher,
        pageState.episodeState.searcherTestDataState,
    )
}
