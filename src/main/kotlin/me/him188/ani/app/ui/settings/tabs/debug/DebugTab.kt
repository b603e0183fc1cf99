/*
 * Shows two debug actions. One row navigates to the dev-builds detail pane through onNavigate. The
 * other marks onboarding as not completed in the settings repository. That second row's supporting
 * text switches from a description to a confirmation once the update has finished, using local
 * state that lasts only while the tab stays composed.
 */
package me.him188.ani.app.ui.settings.tabs.debug

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import kotlinx.coroutines.launch
import me.him188.ani.app.data.repository.user.SettingsRepository
import me.him188.ani.app.ui.lang.Lang
import me.him188.ani.app.ui.lang.settings_debug_dev_builds
import me.him188.ani.app.ui.lang.settings_debug_reset_onboarding
import me.him188.ani.app.ui.lang.settings_debug_reset_onboarding_description
import me.him188.ani.app.ui.lang.settings_debug_reset_onboarding_toast
import me.him188.ani.app.ui.settings.DetailPaneRoutes
import me.him188.ani.app.ui.settings.RouteItem
import org.jetbrains.compose.resources.stringResource
import org.koin.mp.KoinPlatform

/**
 * The debug tab: the dev builds, and resetting the first-start guide so that it shows at the next start.
 */
@Composable
fun DebugTab(
    onNavigate: (DetailPaneRoutes) -> Unit,
    modifier: Modifier = Modifier,
    settingsRepository: SettingsRepository = remember { KoinPlatform.getKoin().get() },
) {
    val scope = rememberCoroutineScope()
    // This flag is not saved. Leaving and reopening the tab shows the description again, even
    // though the stored setting stays reset.
    var onboardingReset by remember { mutableStateOf(false) }
    Column(modifier) {
        RouteItem(Lang.settings_debug_dev_builds) { onNavigate(DetailPaneRoutes.DevBuilds) }
        ListItem(
            headlineContent = { Text(stringResource(Lang.settings_debug_reset_onboarding)) },
            supportingContent = {
                Text(stringResource(if (onboardingReset) Lang.settings_debug_reset_onboarding_toast else Lang.settings_debug_reset_onboarding_description))
            },
            modifier = Modifier.clickable {
                // The flag is set only after update returns, so the confirmation appears once the
                // write has completed. If update throws, the flag stays false and the text does
                // not change.
                scope.launch {
                    settingsRepository.onboardingSettings.update { copy(completed = false) }
                    onboardingReset = true
                }
            },
        )
    }
}
