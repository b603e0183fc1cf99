/*
 * Suspends while the given scaffold navigator moves to the pane that the list-detail scaffold
 * assigns the Detail role.
 */
package me.him188.ani.app.ui.settings.mediasource.selector

import androidx.compose.material3.adaptive.layout.ListDetailPaneScaffoldRole
import androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator

/**
 * 切换到详情面板
 */
internal suspend fun navigateToDetailPane(
    navigator: ThreePaneScaffoldNavigator<*>,
) {
    navigator.navigateTo(ListDetailPaneScaffoldRole.Detail)
}
