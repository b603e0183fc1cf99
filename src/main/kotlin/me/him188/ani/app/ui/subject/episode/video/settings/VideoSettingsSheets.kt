/*
 * Holds the player settings view model and the composables that show it. The view model reads the
 * danmaku regex filter setting from SettingsRepository through Koin, exposes it as a Flow and
 * writes changes on its backgroundScope. EpisodeVideoSettings collects that Flow to show the
 * filter count, plus a debug-only switch bound to view-model state. DanmakuSourceSettings lists
 * source names, with a fallback line when there are none.
 */
package me.him188.ani.app.ui.subject.episode.video.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import me.him188.ani.app.data.repository.user.SettingsRepository
import me.him188.ani.app.domain.usecase.getGlobalKoin
import me.him188.ani.app.platform.AniBuildConfigDesktop
import me.him188.ani.app.ui.foundation.AbstractViewModel
import me.him188.ani.app.ui.subject.episode.video.components.SideSheetLayout
import me.him188.ani.app.ui.subject.episode.video.sidesheet.regexFilterManagementTitleLambda
import org.koin.core.Koin

/** The settings of the episode's player: the danmaku regex filters, saved in the settings. */
class EpisodeVideoSettingsViewModel(koin: Koin = getGlobalKoin()) : AbstractViewModel() {
    /**
     * The repository is resolved while the constructor runs, so Koin must already provide a
     * SettingsRepository; the default argument uses the global instance.
     */
    private val filters = koin.get<SettingsRepository>().danmakuRegexFilters
    val regexFilters: Flow<List<String>> = filters.flow
    /**
     * Read once from the desktop build config when the view model is made, so it does not change
     * for the view model's lifetime.
     */
    val isDebug: Boolean = AniBuildConfigDesktop.isDebug

    /** In debug mode, whether the player shows if its controller is requested to stay shown. */
    var showControllerAlwaysOnRequesters by mutableStateOf(false)

    fun addRegexFilter(regex: String) {
        // Adding a regex that is already present returns the list unchanged, so no duplicates are
        // added through here; for example, adding "a" to [a, b] keeps [a, b].
        backgroundScope.launch { filters.update { if (regex in this) this else this + regex } }
    }

    fun removeRegexFilter(regex: String) {
        // List minus drops only the first equal element, and removing a regex that is absent
        // leaves the list as it was.
        backgroundScope.launch { filters.update { this - regex } }
    }
}

/** The player's settings; [onManageRegexFilters] opens the regex filter sheet. */
@Composable
fun EpisodeVideoSettings(vm: EpisodeVideoSettingsViewModel, onManageRegexFilters: () -> Unit, modifier: Modifier = Modifier) {
    // The list starts empty until the flow emits, so the count reads 0 before the setting has
    // loaded.
    val filters by vm.regexFilters.collectAsState(emptyList())
    Column(modifier) {
        ListItem(
            headlineContent = regexFilterManagementTitleLambda,
            supportingContent = { Text(filters.size.toString()) },
            trailingContent = { Icon(Icons.AutoMirrored.Rounded.KeyboardArrowRight, null) },
            modifier = Modifier.clickable(onClick = onManageRegexFilters),
        )
        // The switch row exists only in debug builds, and toggling it writes straight into the
        // view model's snapshot state.
        if (vm.isDebug) {
            ListItem(
                headlineContent = EpisodeVideoSettingsSingletons.showControllerAlwaysOnRequestersText,
                trailingContent = { Switch(vm.showControllerAlwaysOnRequesters, { vm.showControllerAlwaysOnRequesters = it }) },
            )
        }
    }
}

/** The side sheet of the player's settings. */
@Composable
fun EpisodeVideoSettingsSideSheet(
    onDismissRequest: () -> Unit,
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    navigationButton: @Composable () -> Unit = EpisodeVideoSettingsSideSheetSingletons.emptyNavigationButton,
    content: @Composable ColumnScope.() -> Unit,
) = SideSheetLayout(title, onDismissRequest, modifier, navigationButton, content = content)

/** The danmaku sources of the episode by name; a note when there are none. */
@Composable
fun DanmakuSourceSettings(sources: List<String>, modifier: Modifier = Modifier) {
    Column(modifier) {
        ListItem(headlineContent = DanmakuSourceSettingsSingletons.titleText)
        // With no sources only the note follows the title; otherwise there is one row per name,
        // with duplicates shown twice.
        if (sources.isEmpty()) ListItem(headlineContent = DanmakuSourceSettingsSingletons.emptyText)
        sources.forEach { ListItem(headlineContent = { Text(it) }) }
    }
}
