/*
 * Builds the settings screen as a list-detail scaffold, with a drawer of tab entries in the list
 * pane. The detail pane shows either the selected tab or a page that tab opened. Two saved values
 * drive it: currentTab picks the tab, and route, when non-null, picks a page of DetailPaneRoutes
 * that covers the tab. Tabs open pages through a SettingsDetailPaneScope that only sets route, and
 * the shared back action clears route before it moves the scaffold back. detailPage supplies a
 * page's title and content, SettingsTabContent a tab's content, and RouteItem the clickable rows
 * that open pages.
 */
package me.him188.ani.app.ui.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PermanentDrawerSheet
import androidx.compose.material3.Text
import androidx.compose.material3.adaptive.layout.ListDetailPaneScaffoldRole
import androidx.compose.material3.adaptive.navigation.rememberListDetailPaneScaffoldNavigator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import me.him188.ani.app.navigation.SettingsTab
import me.him188.ani.app.platform.AniBuildConfigDesktop
import me.him188.ani.app.ui.adaptive.AniListDetailPaneScaffold
import me.him188.ani.app.ui.adaptive.AniTopAppBar
import me.him188.ani.app.ui.lang.Lang
import me.him188.ani.app.ui.lang.settings_about_version
import me.him188.ani.app.ui.lang.settings_account_bangumi_sync_title
import me.him188.ani.app.ui.lang.settings_account_github_title
import me.him188.ani.app.ui.settings.ComposableSingletons.SettingsScreenKt
import me.him188.ani.app.ui.settings.tabs.about.AboutTab
import me.him188.ani.app.ui.settings.tabs.about.OpenSourceLicensesTab
import me.him188.ani.app.ui.settings.tabs.debug.DebugTab
import me.him188.ani.app.ui.playback.PlaybackHistoryPage
import me.him188.ani.app.ui.settings.mediasource.MediaSourceListPage
import me.him188.ani.app.ui.settings.tabs.media.PikPakSettingsTab
import me.him188.ani.app.ui.settings.tabs.media.TorrentSettingsTab
import me.him188.ani.app.ui.settings.tabs.network.NetworkSettingsTab
import me.him188.ani.app.ui.update.AppUpdatePage
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

/**
 * The settings screen: the drawer of [SettingsTab]s beside the selected tab; a tab opens its pages
 * ([DetailPaneRoutes]) over itself in the detail pane. An [initialTab] opens at once (About beside the drawer without).
 */
@Composable
fun SettingsScreen(
    modifier: Modifier = Modifier,
    initialTab: SettingsTab? = null,
    navigationIcon: @Composable () -> Unit = SettingsScreenKt.noNavigationIcon,
) {
    val navigator = rememberListDetailPaneScaffoldNavigator()
    val scope = rememberCoroutineScope()
    // Saved across state restoration, so initialTab only matters the first time; without one,
    // About is selected.
    var currentTab by rememberSaveable { mutableStateOf(initialTab ?: SettingsTab.ABOUT) }
    // Keyed on Unit, this runs once when the screen enters composition and moves to the detail
    // pane only when a tab was asked for; a later change of initialTab does not move it again.
    LaunchedEffect(Unit) { if (initialTab != null) navigator.navigateTo(ListDetailPaneScaffoldRole.Detail) }
    // Null shows the tab itself; a route shows that page in place of the tab until back or a tab
    // click clears it.
    var route by rememberSaveable { mutableStateOf<DetailPaneRoutes?>(null) }
    // Remembered once, so pages always get the same scope; its only effect is writing route.
    val detailPaneScope = remember { SettingsDetailPaneScope { route = it } }
    // Back works in two steps: from the Bangumi sync page it returns to the Account tab, and a
    // second back runs navigateBack, which suspends and so is launched.
    val back: () -> Unit = {
        if (route != null) route = null else scope.launch { navigator.navigateBack() }
    }
    AniListDetailPaneScaffold(
        navigator,
        topBar = { AniTopAppBar(title = SettingsScreenKt.settingsTitle, navigationIcon = navigationIcon) },
        listPane = {
            val highlight = rememberUpdatedState(listDetailLayoutParameters.highlightSelectedItem)
            PermanentDrawerSheet(Modifier.fillMaxSize()) {
                // The selection is handed over as a lambda so entries read the latest tab; picking
                // a tab also clears route, so a page opened from the previous tab never shows over
                // the new one.
                DrawerSheetScope(this, { currentTab }, highlight) { tab ->
                    currentTab = tab
                    route = null
                    // navigateTo suspends, hence the launch in the screen's scope.
                    scope.launch { navigator.navigateTo(ListDetailPaneScaffoldRole.Detail) }
                }.run {
                    Item(SettingsTab.ACCOUNT)
                    Item(SettingsTab.MEDIA_SOURCE)
                    Item(SettingsTab.PROXY)
                    Item(SettingsTab.BT)
                    Item(SettingsTab.PIKPAK)
                    Item(SettingsTab.PLAYBACK_HISTORY)
                    Item(SettingsTab.UPDATE)
                    // Takes all the height left in the drawer, pushing About, Debug and the
                    // version line to its bottom.
                    Spacer(Modifier.weight(1f))
                    Item(SettingsTab.ABOUT)
                    Item(SettingsTab.DEBUG)
                    // Shows the running build's version name, centered under the last entry.
                    Text(
                        stringResource(Lang.settings_about_version, AniBuildConfigDesktop.versionName),
                        Modifier.align(Alignment.CenterHorizontally).padding(16.dp),
                        style = MaterialTheme.typography.labelMedium,
                    )
                }
            }
        },
        detailPane = {
            val shown = route
            val backIcon: @Composable () -> Unit = { IconButton(back) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, null) } }
            when {
                // The update, media-source and playback-history pages have their own title and back button.
                shown == null && currentTab in setOf(SettingsTab.UPDATE, SettingsTab.MEDIA_SOURCE, SettingsTab.PLAYBACK_HISTORY) -> SettingsTabContent(currentTab, detailPaneScope, back)
                // Every other tab gets a bar titled with the tab's name; when only one pane fits,
                // the drawer is hidden, so the bar shows the back button instead of the screen's
                // own navigation icon.
                shown == null -> Column(Modifier.fillMaxSize()) {
                    AniTopAppBar(
                        title = { Text(getName(currentTab)) },
                        navigationIcon = if (isSinglePane) backIcon else navigationIcon,
                    )
                    // The weight gives the tab all the height below the bar.
                    Box(Modifier.weight(1f)) { SettingsTabContent(currentTab, detailPaneScope, back) }
                }

                else -> {
                    // Pages always get the back icon, since back from a page only clears route.
                    val (title, content) = detailPage(shown)
                    Column(Modifier.fillMaxSize()) {
                        AniTopAppBar(title = title, navigationIcon = backIcon)
                        // The content runs with detailPaneScope as receiver, so a page can open
                        // another page.
                        Box(Modifier.weight(1f)) { detailPaneScope.content() }
                    }
                }
            }
        },
        windowInsets = WindowInsets(0, 0, 0, 0),
        modifier = modifier,
    )
}

/** The title and the content of a page of the detail pane. */
private fun detailPage(route: DetailPaneRoutes): Pair<@Composable () -> Unit, @Composable SettingsDetailPaneScope.() -> Unit> =
    when (route) {
        DetailPaneRoutes.Acknowledgements -> SettingsScreenKt.acknowledgementsTitle to SettingsScreenKt.acknowledgementsPane
        // Only this page builds its content here; the others take both title and content from
        // SettingsScreenKt.
        DetailPaneRoutes.OpenSourceLicenses -> SettingsScreenKt.openSourceLicensesTitle to { OpenSourceLicensesTab(Modifier.fillMaxSize()) }
        DetailPaneRoutes.Developers -> SettingsScreenKt.developersTitle to SettingsScreenKt.developersPane
        DetailPaneRoutes.DevBuilds -> SettingsScreenKt.devBuildsTitle to SettingsScreenKt.devBuildsPane
        DetailPaneRoutes.BuildInfo -> SettingsScreenKt.buildInfoTitle to SettingsScreenKt.buildInfoPane
        DetailPaneRoutes.BangumiSync -> SettingsScreenKt.bangumiSyncTitle to SettingsScreenKt.bangumiSyncPane
        DetailPaneRoutes.GithubAccount -> SettingsScreenKt.githubAccountTitle to SettingsScreenKt.githubAccountPane
    }

/**
 * Picks what a tab shows. Only the pages with their own bar (media sources, playback history,
 * update) get onBack, matching the first branch of the detail pane; About and Debug get the
 * scope's navigateTo so their rows open pages, and Account lists its two pages as RouteItems.
 */
@Composable
private fun SettingsTabContent(tab: SettingsTab, scope: SettingsDetailPaneScope, onBack: () -> Unit) {
    val modifier = Modifier.fillMaxSize()
    when (tab) {
        SettingsTab.ACCOUNT -> Column(modifier) {
            RouteItem(Lang.settings_account_bangumi_sync_title) { scope.navigateTo(DetailPaneRoutes.BangumiSync) }
            RouteItem(Lang.settings_account_github_title) { scope.navigateTo(DetailPaneRoutes.GithubAccount) }
        }

        SettingsTab.MEDIA_SOURCE -> MediaSourceListPage(onBack, modifier)
        SettingsTab.PROXY -> NetworkSettingsTab(modifier)
        SettingsTab.BT -> TorrentSettingsTab(modifier)
        SettingsTab.PIKPAK -> PikPakSettingsTab(modifier)
        SettingsTab.PLAYBACK_HISTORY -> PlaybackHistoryPage(onBack, modifier)
        SettingsTab.UPDATE -> AppUpdatePage(onBack, modifier)
        SettingsTab.ABOUT -> AboutTab(scope::navigateTo, modifier)
        SettingsTab.DEBUG -> DebugTab(scope::navigateTo, modifier)
    }
}

/** A list entry that opens a page. */
@Composable
fun RouteItem(title: StringResource, onClick: () -> Unit) {
    // The whole row is clickable, not just the text.
    ListItem(headlineContent = { Text(stringResource(title)) }, modifier = Modifier.clickable(onClick = onClick))
}
