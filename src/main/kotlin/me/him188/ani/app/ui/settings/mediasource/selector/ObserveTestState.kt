/*
 * Suspends for as long as the page's test state observes its changes.
 */
package me.him188.ani.app.ui.settings.mediasource.selector

/**
 * 监听 [EditSelectorMediaSourcePageState.testState] 的变化.
 */
internal suspend fun observeTestState(pageState: EditSelectorMediaSourcePageState) {
    pageState.testState.observeChanges()
}
