/*
 * Builds the about screens of settings; none of them holds state. AboutTab shows the desktop
 * build's version name and three rows, each handing a DetailPaneRoutes value to onNavigate, so the
 * caller decides where to go. AcknowledgementsTab lists the two data services plus a row that
 * calls onClickOpenSourceLicenses. OpenSourceLicensesTab renders the fixed list of library names
 * and licenses in order.
 */
package me.him188.ani.app.ui.settings.tabs.about

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import me.him188.ani.app.platform.AniBuildConfigDesktop
import me.him188.ani.app.ui.lang.Lang
import me.him188.ani.app.ui.lang.acknowledgements
import me.him188.ani.app.ui.lang.developer_list
import me.him188.ani.app.ui.lang.settings_about_build_info
import me.him188.ani.app.ui.lang.settings_about_version
import me.him188.ani.app.ui.lang.settings_acknowledgements_bangumi
import me.him188.ani.app.ui.lang.settings_acknowledgements_bangumi_description
import me.him188.ani.app.ui.lang.settings_acknowledgements_dandanplay
import me.him188.ani.app.ui.lang.settings_acknowledgements_dandanplay_description
import me.him188.ani.app.ui.lang.settings_acknowledgements_oss_licenses
import me.him188.ani.app.ui.settings.DetailPaneRoutes
import me.him188.ani.app.ui.settings.RouteItem
import org.jetbrains.compose.resources.stringResource

/**
 * The about tab: the version, and the developers, acknowledgements and build info pages.
 */
@Composable
fun AboutTab(onNavigate: (DetailPaneRoutes) -> Unit, modifier: Modifier = Modifier) {
    // Not scrollable, unlike the license list, since it holds one heading and three rows.
    Column(modifier) {
        Text(
            stringResource(Lang.settings_about_version, AniBuildConfigDesktop.versionName),
            Modifier.padding(16.dp),
            style = MaterialTheme.typography.titleMedium,
        )
        // Each row only reports its route; opening the page is up to the caller.
        RouteItem(Lang.developer_list) { onNavigate(DetailPaneRoutes.Developers) }
        RouteItem(Lang.acknowledgements) { onNavigate(DetailPaneRoutes.Acknowledgements) }
        RouteItem(Lang.settings_about_build_info) { onNavigate(DetailPaneRoutes.BuildInfo) }
    }
}

/**
 * The services the program's data comes from, and the way to the open-source licenses.
 */
@Composable
fun AcknowledgementsTab(onClickOpenSourceLicenses: () -> Unit, modifier: Modifier = Modifier) {
    Column(modifier) {
        ListItem(
            headlineContent = { Text(stringResource(Lang.settings_acknowledgements_bangumi)) },
            supportingContent = { Text(stringResource(Lang.settings_acknowledgements_bangumi_description)) },
        )
        ListItem(
            headlineContent = { Text(stringResource(Lang.settings_acknowledgements_dandanplay)) },
            supportingContent = { Text(stringResource(Lang.settings_acknowledgements_dandanplay_description)) },
        )
        // The row calls the callback as given, with no route of its own.
        RouteItem(Lang.settings_acknowledgements_oss_licenses, onClickOpenSourceLicenses)
    }
}

/** The libraries the program is built on, each with its license. */
private val openSourceLibraries = listOf(
    "Kotlin" to "Apache License 2.0",
    "Compose Multiplatform" to "Apache License 2.0",
    "kotlinx.coroutines" to "Apache License 2.0",
    "kotlinx.serialization" to "Apache License 2.0",
    "kotlinx-io" to "Apache License 2.0",
    "Ktor" to "Apache License 2.0",
    "Koin" to "Apache License 2.0",
    "AndroidX Paging, DataStore" to "Apache License 2.0",
    "FileKit" to "MIT License",
    "JsonPathKt" to "BSD 3-Clause License",
    "SLF4J" to "MIT License",
)

/**
 * Shows each library's name as the headline and its license beneath, in the order of
 * openSourceLibraries.
 */
@Composable
fun OpenSourceLicensesTab(modifier: Modifier = Modifier) {
    // Scrolls, since the list can be taller than the pane.
    Column(modifier.verticalScroll(rememberScrollState())) {
        openSourceLibraries.forEach { (name, license) ->
            ListItem(headlineContent = { Text(name) }, supportingContent = { Text(license) })
        }
    }
}
