/*
 * Runs a one-time first-start guide in front of the app and applies the chosen theme to both.
 * OnboardingViewModel wraps two settings flows from SettingsRepository and their writes.
 * OnboardingGate reads the completed flag only once, at composition, and then keeps the decision
 * in local state. Because of this, a flag reset while the app runs shows the guide only at the
 * next start, and finishing the guide hides it through onFinish, not through the flag. The theme
 * flow is collected live, so a mode picked in the guide's theme step restyles the guide at once.
 */
package me.him188.ani.app.ui.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Button
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import me.him188.ani.app.data.models.preference.DarkMode
import me.him188.ani.app.ui.foundation.theme.AniTheme
import me.him188.ani.app.data.models.preference.ThemeSettings
import me.him188.ani.app.data.repository.user.SettingsRepository
import me.him188.ani.app.platform.AniBuildConfigDesktop
import me.him188.ani.app.ui.lang.Lang
import me.him188.ani.app.ui.lang.onboarding_finish
import me.him188.ani.app.ui.lang.onboarding_network_server
import me.him188.ani.app.ui.lang.onboarding_network_server_default
import me.him188.ani.app.ui.lang.onboarding_next
import me.him188.ani.app.ui.lang.onboarding_previous
import me.him188.ani.app.ui.lang.settings_theme_mode_auto
import me.him188.ani.app.ui.lang.settings_theme_mode_dark
import me.him188.ani.app.ui.lang.settings_theme_mode_light
import org.jetbrains.compose.resources.stringResource
import org.koin.mp.KoinPlatform

/**
 * The first-start guide's state: the theme it sets, and whether it was finished (both saved in [settingsRepository]).
 */
class OnboardingViewModel(private val settingsRepository: SettingsRepository) {
    val completed: Flow<Boolean> = settingsRepository.onboardingSettings.flow.map { it.completed }
    val themeSettings: Flow<ThemeSettings> = settingsRepository.themeSettings.flow

    /**
     * Writes a copy of the theme settings with only darkMode changed.
     */
    suspend fun setDarkMode(mode: DarkMode) = settingsRepository.themeSettings.update { copy(darkMode = mode) }

    /**
     * The gate reads this flag to decide whether the guide is shown at the next start.
     */
    suspend fun finish() = settingsRepository.onboardingSettings.update { copy(completed = true) }
}

/**
 * Shows the first-start guide when it was not finished before this start, then [content]; both in the theme
 * the guide sets. A reset (debug tab) takes effect at the next start.
 */
@Composable
fun OnboardingGate(
    vm: OnboardingViewModel = remember { OnboardingViewModel(KoinPlatform.getKoin().get()) },
    content: @Composable () -> Unit,
) {
    // Until the flow emits, the default ThemeSettings() decides the theme.
    val theme by vm.themeSettings.collectAsState(ThemeSettings())
    // null means the flag has not been read yet, and nothing is drawn, so neither the guide nor
    // the content flashes up before the decision.
    var showOnboarding by remember { mutableStateOf<Boolean?>(null) }
    // first() reads the flag once, so later changes to it do not switch between the guide and the
    // content while the app runs.
    LaunchedEffect(vm) { showOnboarding = !vm.completed.first() }
    AniTheme(theme.darkMode) {
        when (showOnboarding) {
            true -> OnboardingScreen(vm, onFinish = { showOnboarding = false })
            false -> content()
            null -> {}
        }
    }
}

/**
 * The guide's steps: the theme, then the network; finishing saves that the guide was done.
 */
@Composable
fun OnboardingScreen(vm: OnboardingViewModel, modifier: Modifier = Modifier, onFinish: () -> Unit = {}) {
    val scope = rememberCoroutineScope()
    // step indexes into steps and stays between 0 and steps.lastIndex, because the buttons below
    // allow moving only within that range.
    var step by remember { mutableIntStateOf(0) }
    // Each pair is a step's title and its body.
    val steps: List<Pair<@Composable () -> Unit, @Composable () -> Unit>> = listOf(
        ComposableSingletonsOnboardingScreen.themeStepTitle to { ThemeStep(vm) },
        ComposableSingletonsOnboardingScreen.networkStepTitle to { NetworkStep() },
    )
    Surface(modifier.fillMaxSize()) {
        Column(Modifier.padding(32.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            ProvideTextStyle(MaterialTheme.typography.headlineMedium) { steps[step].first() }
            // The weight gives the body all free height, which pushes the button row to the
            // bottom.
            Column(Modifier.weight(1f)) { steps[step].second() }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The spacer takes the free width, so the buttons sit at the end of the row.
                Spacer(Modifier.weight(1f))
                if (step > 0) OutlinedButton({ step-- }) { Text(stringResource(Lang.onboarding_previous)) }
                // With two steps (lastIndex 1), step 0 shows only Next, and step 1 shows Previous
                // and Finish.
                if (step < steps.lastIndex) {
                    Button({ step++ }) { Text(stringResource(Lang.onboarding_next)) }
                } else {
                    // onFinish runs only after the flag has been written, so if finish() throws,
                    // the guide stays open.
                    Button({ scope.launch { vm.finish(); onFinish() } }) { Text(stringResource(Lang.onboarding_finish)) }
                }
            }
        }
    }
}

@Composable
private fun ThemeStep(vm: OnboardingViewModel) {
    val scope = rememberCoroutineScope()
    val theme by vm.themeSettings.collectAsState(ThemeSettings())
    // mapOf keeps insertion order, so the options always appear as auto, light, then dark.
    val names = mapOf(
        DarkMode.AUTO to Lang.settings_theme_mode_auto,
        DarkMode.LIGHT to Lang.settings_theme_mode_light,
        DarkMode.DARK to Lang.settings_theme_mode_dark,
    )
    names.forEach { (mode, name) ->
        ListItem(
            headlineContent = { Text(stringResource(name)) },
            leadingContent = { RadioButton(theme.darkMode == mode, null) },
            modifier = Modifier.selectable(theme.darkMode == mode) { scope.launch { vm.setDarkMode(mode) } },
        )
    }
}

@Composable
private fun NetworkStep() {
    // An empty override shows the localized default label instead.
    val server = AniBuildConfigDesktop.overrideAniApiServer.ifEmpty { stringResource(Lang.onboarding_network_server_default) }
    Text(stringResource(Lang.onboarding_network_server, server))
}
