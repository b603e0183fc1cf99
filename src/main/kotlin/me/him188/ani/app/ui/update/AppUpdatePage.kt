/*
 * Renders the desktop update screen from the view model's presentation flow and the update
 * settings flow. Each button hands work to AppUpdateViewModel: check, download or install. The
 * view model then publishes new presentation copies, and those recompose this page. The three
 * switches write single fields back through the settings repository, and the switch positions come
 * back only through that flow. The dev builds list fills the rest of the column.
 */
package me.him188.ani.app.ui.update

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import me.him188.ani.app.data.models.preference.UpdateSettings
import me.him188.ani.app.data.repository.user.SettingsRepository
import me.him188.ani.app.platform.DesktopContext
import me.him188.ani.app.ui.lang.Lang
import me.him188.ani.app.ui.lang.settings_debug_dev_builds
import me.him188.ani.app.ui.lang.settings_update_auto_check
import me.him188.ani.app.ui.lang.settings_update_auto_download
import me.him188.ani.app.ui.lang.settings_update_check
import me.him188.ani.app.ui.lang.settings_update_check_failed
import me.him188.ani.app.ui.lang.settings_update_checking
import me.him188.ani.app.ui.lang.settings_update_current_version
import me.him188.ani.app.ui.lang.settings_update_download
import me.him188.ani.app.ui.lang.settings_update_download_failed
import me.him188.ani.app.ui.lang.settings_update_downloaded
import me.him188.ani.app.ui.lang.settings_update_downloading
import me.him188.ani.app.ui.lang.settings_update_in_app_download
import me.him188.ani.app.ui.lang.settings_update_install
import me.him188.ani.app.ui.lang.settings_update_install_failed
import me.him188.ani.app.ui.lang.settings_update_installing
import me.him188.ani.app.ui.lang.settings_update_new_version
import me.him188.ani.app.ui.lang.settings_update_title
import me.him188.ani.app.ui.lang.settings_update_up_to_date
import me.him188.ani.app.ui.update.devbuild.DevBuildsTab
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import org.koin.mp.KoinPlatform

/**
 * The update page: the version check, download and install, the update settings, and the dev builds.
 */
@Composable
fun AppUpdatePage(
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: AppUpdateViewModel = remember { KoinPlatform.getKoin().get() },
    settingsRepository: SettingsRepository = remember { KoinPlatform.getKoin().get() },
    context: DesktopContext = remember { KoinPlatform.getKoin().get() },
) {
    // presentationFlow is a StateFlow, so collectAsState starts from its current value without
    // needing a default.
    val presentation by viewModel.presentationFlow.collectAsState()
    // The settings flow needs an initial value. Until it first emits, the switches and the
    // Download button act on the defaults of UpdateSettings().
    val settings by settingsRepository.updateSettings.flow.collectAsState(UpdateSettings())
    // The scope belongs to this composition, so settings writes and an install launched here are
    // cancelled if the page leaves composition.
    val scope = rememberCoroutineScope()
    val uriHandler = LocalUriHandler.current
    Column(modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onBack) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, null) }
            Text(stringResource(Lang.settings_update_title), style = MaterialTheme.typography.headlineSmall)
        }
        Text(stringResource(Lang.settings_update_current_version, presentation.currentVersion))
        // The when covers every state of the sealed interface. Idle shows nothing, which is the
        // state after a failed check.
        when (val state = presentation.state) {
            AppUpdateState.Idle -> {}
            AppUpdateState.Checking -> Text(stringResource(Lang.settings_update_checking))
            AppUpdateState.AlreadyUpToDate -> Text(stringResource(Lang.settings_update_up_to_date))
            is AppUpdateState.HasUpdate -> {
                Text(stringResource(Lang.settings_update_new_version, state.newVersion.version))
                // With in-app download on, the view model downloads into the data folder of
                // context. Otherwise the first alternative URL is opened in the browser.
                Button({
                    if (settings.inAppDownload) viewModel.startDownload(state.newVersion, context)
                    else uriHandler.openUri(state.newVersion.downloadUrlAlternatives.first())
                }) { Text(stringResource(Lang.settings_update_download)) }
            }

            is AppUpdateState.Downloading -> {
                // progress is a fraction. For 0.427, times 100 gives 42.7, and toInt truncates it
                // to "42%".
                Text(stringResource(Lang.settings_update_downloading, "${(state.progress * 100).toInt()}%"))
                // The lambda form lets the indicator read progress when it draws.
                LinearProgressIndicator({ state.progress }, Modifier.fillMaxWidth())
            }

            is AppUpdateState.Downloaded -> {
                Text(stringResource(Lang.settings_update_new_version, state.newVersion.version))
                // The downloaded file is shown as its path string.
                Text(stringResource(Lang.settings_update_downloaded, state.file.toString()))
                // install suspends and returns only when installation fails. The failure then
                // appears in the installationFailure line below.
                Button({ scope.launch { viewModel.install(context) } }) { Text(stringResource(Lang.settings_update_install)) }
            }

            is AppUpdateState.DownloadFailed -> {
                // message.toString() shows "null" for a throwable without a message.
                Text(stringResource(Lang.settings_update_download_failed, state.throwable.message.toString()))
                // Retries the download of the same version that failed.
                Button({ viewModel.startDownload(state.newVersion, context) }) { Text(stringResource(Lang.settings_update_download)) }
            }

            is AppUpdateState.Installing -> Text(stringResource(Lang.settings_update_installing))
        }
        // The check error is shown beside any state, because a failed check leaves the state Idle
        // with this error set.
        presentation.checkUpdateError?.let { Text(stringResource(Lang.settings_update_check_failed, it.message.toString())) }
        // The install failure stays visible alongside the restored Downloaded state, so Install
        // can be pressed again.
        presentation.installationFailure?.let { Text(stringResource(Lang.settings_update_install_failed, it.message.toString())) }
        // While an earlier check is still running, the view model drops this call.
        OutlinedButton({ viewModel.startCheckLatestVersion(context) }) { Text(stringResource(Lang.settings_update_check)) }
        // Each switch launches an update that copies the settings with one field changed.
        SettingSwitch(Lang.settings_update_auto_check, settings.autoCheckUpdate) { value ->
            scope.launch { settingsRepository.updateSettings.update { copy(autoCheckUpdate = value) } }
        }
        SettingSwitch(Lang.settings_update_auto_download, settings.autoDownloadUpdate) { value ->
            scope.launch { settingsRepository.updateSettings.update { copy(autoDownloadUpdate = value) } }
        }
        // inAppDownload also decides what Download does and whether an automatic download happens
        // after a check.
        SettingSwitch(Lang.settings_update_in_app_download, settings.inAppDownload) { value ->
            scope.launch { settingsRepository.updateSettings.update { copy(inAppDownload = value) } }
        }
        HorizontalDivider()
        Text(stringResource(Lang.settings_debug_dev_builds), style = MaterialTheme.typography.titleMedium)
        // weight(1f) comes from ColumnScope and gives the dev builds list the height left in the
        // column.
        DevBuildsTab(Modifier.fillMaxWidth().weight(1f))
    }
}

/**
 * Only the switch reacts to input; the list item itself is not clickable.
 */
@Composable
private fun SettingSwitch(title: StringResource, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    ListItem(
        headlineContent = { Text(stringResource(title)) },
        trailingContent = { Switch(checked, onCheckedChange) },
    )
}
