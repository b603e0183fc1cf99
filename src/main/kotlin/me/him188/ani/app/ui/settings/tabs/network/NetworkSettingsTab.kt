/*
 * Edits the proxy URL and runs connection tests against the servers known to the current tester.
 * The text field holds a local copy that follows every emission of the proxy settings, and Save
 * writes it back trimmed. ProxyTesterFlow builds testers from the settings and the client
 * provider. The test section reads the servers and per-server results from whichever tester is
 * current, and testAll fills in those results.
 */
package me.him188.ani.app.ui.settings.tabs.network

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import me.him188.ani.app.data.repository.user.SettingsRepository
import me.him188.ani.app.domain.foundation.HttpClientProvider
import me.him188.ani.app.domain.settings.ProxyTesterFlow
import me.him188.ani.app.domain.settings.ServiceConnectionTester
import me.him188.ani.app.ui.lang.Lang
import me.him188.ani.app.ui.lang.settings_network_connection_test
import me.him188.ani.app.ui.lang.settings_network_no_server
import me.him188.ani.app.ui.lang.settings_network_proxy_address
import me.him188.ani.app.ui.lang.settings_network_proxy_title
import me.him188.ani.app.ui.lang.settings_network_start_test
import me.him188.ani.app.ui.lang.settings_network_test_failed
import me.him188.ani.app.ui.lang.settings_network_test_success
import me.him188.ani.app.ui.lang.settings_network_test_testing
import me.him188.ani.app.ui.lang.settings_save
import org.jetbrains.compose.resources.stringResource
import org.koin.mp.KoinPlatform

/**
 * The proxy setting and the connection test of the app's servers; a new tester comes with each proxy change.
 */
@Composable
fun NetworkSettingsTab(
    modifier: Modifier = Modifier,
    settingsRepository: SettingsRepository = remember { KoinPlatform.getKoin().get() },
    clientProvider: HttpClientProvider = remember { KoinPlatform.getKoin().get() },
) {
    val proxySettings = settingsRepository.proxySettings
    // Null until the first tester arrives; until then, everything below the test heading is
    // hidden.
    val tester by remember { ProxyTesterFlow(proxySettings.flow, clientProvider) }.collectAsState(null)
    val scope = rememberCoroutineScope()
    var proxyUrl by remember { mutableStateOf<String?>(null) }
    // Collection runs for as long as the tab is composed, so each new emission of the stored
    // settings replaces whatever is in the field, including text typed but not yet saved.
    LaunchedEffect(Unit) { proxySettings.flow.collect { proxyUrl = it.url } }
    Column(modifier.padding(24.dp).widthIn(max = 720.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(stringResource(Lang.settings_network_proxy_title), style = MaterialTheme.typography.titleLarge)
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedTextField(
                proxyUrl.orEmpty(),
                { proxyUrl = it },
                label = { Text(stringResource(Lang.settings_network_proxy_address)) },
                singleLine = true,
                modifier = Modifier.weight(1f),
            )
            // Surrounding whitespace is trimmed before storing. The field keeps the untrimmed text
            // until the settings flow emits again.
            TextButton({ scope.launch { proxySettings.update { copy(url = proxyUrl.orEmpty().trim()) } } }) {
                Text(stringResource(Lang.settings_save))
            }
        }
        Text(stringResource(Lang.settings_network_connection_test), style = MaterialTheme.typography.titleLarge)
        val current = tester ?: return@Column
        // Results come from the tester current at this composition. After a proxy change replaces
        // the tester, the list shows the new tester's servers and results.
        val results by current.results.collectAsState()
        // testAll runs in the tab's remembered coroutine scope, so leaving the tab cancels a test
        // still in progress.
        Button({ scope.launch { current.testAll() } }) { Text(stringResource(Lang.settings_network_start_test)) }
        if (current.servers.isEmpty()) Text(stringResource(Lang.settings_network_no_server))
        for (server in current.servers) {
            // A server with no entry shows nothing after its name. Testing shows the in-progress
            // text, while Success and Failed fill their texts with r.status and r.message.
            val result = when (val r = results[server]) {
                null -> ""
                ServiceConnectionTester.Result.Testing -> stringResource(Lang.settings_network_test_testing)
                is ServiceConnectionTester.Result.Success -> stringResource(Lang.settings_network_test_success, r.status)
                is ServiceConnectionTester.Result.Failed -> stringResource(Lang.settings_network_test_failed, r.message)
            }
            // Two spaces separate the server from its result text.
            Text("$server  $result")
        }
    }
}
