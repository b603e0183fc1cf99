/*
 * Suspends while the given three-pane scaffold navigator moves back through its own history.
 */
package me.him188.ani.app.ui.settings.mediasource.selector

import androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator

internal suspend fun navigateBack(
    navigator: ThreePaneScaffoldNavigator<*>,
) {
    navigator.navigateBack()
}
