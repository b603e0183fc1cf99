/*
 * Edits the PikPak account in a local copy of its config, writes that copy to the settings only on
 * Save, and tests a login against the stored settings. The copy is read once from the config flow
 * when the tab is first composed, and nothing below the title shows until then. The test reads
 * credentials through PikPakCredentialsFlow and borrows a client from the scoped HTTP pool for the
 * call, returning it afterwards. The outcome appears as success or failure beside the buttons.
 */
package me.him188.ani.app.ui.settings.tabs.media

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import me.him188.ani.app.data.models.preference.PikPakConfig
import me.him188.ani.app.data.repository.user.SettingsRepository
import me.him188.ani.app.platform.PikPakCredentialsFlow
import me.him188.ani.app.ui.lang.Lang
import me.him188.ani.app.ui.lang.settings_pikpak_login_failed
import me.him188.ani.app.ui.lang.settings_pikpak_login_success
import me.him188.ani.app.ui.lang.settings_pikpak_password
import me.him188.ani.app.ui.lang.settings_pikpak_test_login
import me.him188.ani.app.ui.lang.settings_pikpak_title
import me.him188.ani.app.ui.lang.settings_pikpak_username
import me.him188.ani.app.ui.lang.settings_save
import me.him188.ani.torrent.pikpak.testPikPakLogin
import me.him188.ani.utils.ktor.ScopedHttpClient
import org.jetbrains.compose.resources.stringResource
import org.koin.mp.KoinPlatform

/**
 * The PikPak account, saved in the settings, and a test of signing in with the saved credentials.
 */
@Composable
fun PikPakSettingsTab(
    modifier: Modifier = Modifier,
    settingsRepository: SettingsRepository = remember { KoinPlatform.getKoin().get() },
    httpClient: ScopedHttpClient = remember { KoinPlatform.getKoin().get() },
) {
    val config = settingsRepository.pikPakConfig
    // This is null until the first value arrives, and it is not refreshed from the stored config
    // afterwards.
    var edited by remember { mutableStateOf<PikPakConfig?>(null) }
    LaunchedEffect(Unit) { edited = config.flow.first() }
    var loginResult by remember { mutableStateOf<Boolean?>(null) }
    val scope = rememberCoroutineScope()
    Column(modifier.padding(24.dp).widthIn(max = 720.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(stringResource(Lang.settings_pikpak_title), style = MaterialTheme.typography.titleLarge)
        // Returns from the Column early, leaving only the title, until the stored config has been
        // read.
        val current = edited ?: return@Column
        OutlinedTextField(
            current.username, { edited = current.copy(username = it) },
            label = { Text(stringResource(Lang.settings_pikpak_username)) }, singleLine = true,
        )
        OutlinedTextField(
            current.password, { edited = current.copy(password = it) },
            label = { Text(stringResource(Lang.settings_pikpak_password)) }, singleLine = true,
            visualTransformation = PasswordVisualTransformation(),
        )
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Saving replaces the stored config with the whole edited copy. Fields other than
            // username and password keep the values read when the tab loaded.
            Button({ scope.launch { config.update { current } } }) { Text(stringResource(Lang.settings_save)) }
            Button({
                scope.launch {
                    // Clearing the result first hides the previous outcome while the new test
                    // runs.
                    loginResult = null
                    // The test uses the stored credentials, not the text fields, so unsaved edits
                    // are not tested until Save has written them.
                    val credentials = PikPakCredentialsFlow(config.flow).first()
                    val ticket = httpClient.borrow()
                    // The finally block returns the borrowed client even when the login call
                    // throws. In that case the exception still leaves the coroutine and
                    // loginResult stays null.
                    loginResult = try {
                        testPikPakLogin(credentials.username, credentials.password, credentials.refreshToken, ticket.client)
                    } finally {
                        httpClient.returnClient(ticket)
                    }
                }
            }) { Text(stringResource(Lang.settings_pikpak_test_login)) }
            // Null means no test has finished since the last start, so nothing is shown.
            when (loginResult) {
                true -> Text(stringResource(Lang.settings_pikpak_login_success))
                false -> Text(stringResource(Lang.settings_pikpak_login_failed))
                null -> {}
            }
        }
    }
}
