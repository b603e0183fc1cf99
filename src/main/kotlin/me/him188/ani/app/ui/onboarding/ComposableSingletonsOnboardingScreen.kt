/*
 * Holds two composable lambdas, each rendering a Text with a localized onboarding step title.
 */
package me.him188.ani.app.ui.onboarding

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import me.him188.ani.app.ui.lang.lang
import me.him188.ani.app.ui.lang.onboarding_network_settings
import me.him188.ani.app.ui.lang.onboarding_theme_settings
import org.jetbrains.compose.resources.stringResource

/**
 * Composable lambdas used by the onboarding screen, created once and shared.
 */
object ComposableSingletonsOnboardingScreen {
    /**
     * Being a val on an object, every caller gets this same lambda instance.
     */
    internal val themeStepTitle: @Composable () -> Unit = { Text(text = stringResource(lang.onboarding_theme_settings)) }

    /**
     * Same shape as themeStepTitle, but shows the network settings string.
     */
    internal val networkStepTitle: @Composable () -> Unit = { Text(text = stringResource(lang.onboarding_network_settings)) }
}
