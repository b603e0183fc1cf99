/*
 * Delegates directly to the scaffold navigator's navigateBack, suspending until that call returns.
 */
package me.him188.ani.app.ui.settings.mediasource.selector

import androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator

internal suspend fun navigateBackFromNavigationIcon(
    navigator: ThreePaneScaffoldNavigator<*>,
) {
    navigator.navigateBack()
}
