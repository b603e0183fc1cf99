/*
 * Holds fixed composable lambdas for the settings screen as properties of a nested object, so each
 * title, pane body and empty slot is built once and the same instance is handed out wherever the
 * screen asks for it. Each title lambda passes a localized string to AniTopAppBarDefaults.Title.
 * Each pane lambda runs with a SettingsDetailPaneScope receiver and mostly fills the available
 * space with one tab composable. Empty lambdas stand for slots that should draw nothing. No
 * mutable state is shared; per-composition values live only inside remember.
 */
package me.him188.ani.app.ui.settings

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import me.him188.ani.app.navigation.SettingsTab
import me.him188.ani.app.ui.adaptive.AniTopAppBarDefaults
import me.him188.ani.app.ui.lang.Lang
import me.him188.ani.app.ui.lang.acknowledgements
import me.him188.ani.app.ui.lang.developer_list
import me.him188.ani.app.ui.lang.settings
import me.him188.ani.app.ui.lang.settings_about_build_info
import me.him188.ani.app.ui.lang.settings_account_bangumi_sync_title
import me.him188.ani.app.ui.lang.settings_account_github_title
import me.him188.ani.app.ui.lang.settings_acknowledgements_oss_licenses
import me.him188.ani.app.ui.lang.settings_debug_dev_builds
import me.him188.ani.app.ui.settings.account.BangumiSyncTab
import me.him188.ani.app.ui.settings.account.GithubAccountTab
import me.him188.ani.app.ui.settings.tabs.about.AcknowledgementsTab
import me.him188.ani.app.ui.settings.tabs.about.BuildInfo
import me.him188.ani.app.ui.settings.tabs.about.BuildInfoTab
import me.him188.ani.app.ui.settings.tabs.about.DevelopersTab
import me.him188.ani.app.ui.update.devbuild.DevBuildsTab
import org.jetbrains.compose.resources.stringResource

/**
 * The suppressed inspections cover the repeated title pattern, the object naming and the receivers
 * that the empty lambdas declare without reading.
 */
@Suppress("DuplicatedCode", "FunctionName", "unused", "UnusedReceiverParameter")
object ComposableSingletons {

    /**
     * Shared composable lambdas used by the settings screen: pane titles and detail pane contents.
     */
    object SettingsScreenKt {
        /**
         * Empty body: the BoxScope receiver is ignored and nothing is drawn.
         */
        internal val emptyBoxContent: @Composable BoxScope.() -> Unit = {
        }
        /**
         * Ignores both the selected tab, which may be null, and the insets, so it draws nothing
         * whatever is selected.
         */
        internal val emptyTabContent: @Composable BoxScope.(SettingsTab?, WindowInsets) -> Unit =
            { _, _ ->
            }
        internal val noNavigationIcon: @Composable () -> Unit = {
        }
        /**
         * Needs an AnimatedVisibilityScope receiver, so it can be passed only where such a scope
         * is provided; it reserves 80dp of vertical space.
         */
        internal val bottomSpacer: @Composable AnimatedVisibilityScope.() -> Unit = {
            Spacer(Modifier.height(80.dp))
        }
        internal val settingsTitle: @Composable () -> Unit = {
            AniTopAppBarDefaults.Title(
                stringResource(Lang.settings),
            )
        }
        /**
         * remember is keyed on the receiver, so the navigation callback is rebuilt only when a
         * different SettingsDetailPaneScope arrives, and AcknowledgementsTab gets the same lambda
         * across recompositions. The callback opens the open source licenses route, whose header
         * is openSourceLicensesTitle.
         */
        internal val acknowledgementsPane: @Composable SettingsDetailPaneScope.() -> Unit =
            {
                val openSourceLicenses: () -> Unit = remember(this) {
                    { navigateTo(DetailPaneRoutes.OpenSourceLicenses) }
                }
                AcknowledgementsTab(
                    openSourceLicenses,
                    Modifier.fillMaxSize(),
                )
            }
        internal val acknowledgementsTitle: @Composable () -> Unit = {
            AniTopAppBarDefaults.Title(
                stringResource(Lang.acknowledgements),
            )
        }
        internal val openSourceLicensesTitle: @Composable () -> Unit = {
            AniTopAppBarDefaults.Title(
                stringResource(Lang.settings_acknowledgements_oss_licenses),
            )
        }
        /**
         * Fills the whole pane with the developer list; it takes nothing from the scope.
         */
        internal val developersPane: @Composable SettingsDetailPaneScope.() -> Unit = {
            DevelopersTab(Modifier.fillMaxSize())
        }
        internal val developersTitle: @Composable () -> Unit = {
            AniTopAppBarDefaults.Title(
                stringResource(Lang.developer_list),
            )
        }
        internal val devBuildsTitle: @Composable () -> Unit =
            {
                AniTopAppBarDefaults.Title(
                    stringResource(Lang.settings_debug_dev_builds),
                )
            }
        /**
         * Does not navigate anywhere; the tab only receives a full-size modifier.
         */
        internal val devBuildsPane: @Composable SettingsDetailPaneScope.() -> Unit = {
            DevBuildsTab(
                Modifier.fillMaxSize(),
            )
        }

        internal val buildInfoTitle: @Composable () -> Unit =
            {
                AniTopAppBarDefaults.Title(
                    stringResource(Lang.settings_about_build_info),
                )
            }
        /**
         * remember has no keys, so BuildInfo.current() runs once each time the pane enters
         * composition rather than on every recomposition.
         */
        internal val buildInfoPane: @Composable SettingsDetailPaneScope.() -> Unit =
            {
                val buildInfo = remember { BuildInfo.current() }
                BuildInfoTab(buildInfo, Modifier.fillMaxSize())
            }
        internal val bangumiSyncTitle: @Composable () -> Unit =
            {
                AniTopAppBarDefaults.Title(
                    stringResource(
                        Lang.settings_account_bangumi_sync_title,
                    ),
                )
            }
        /**
         * BangumiSyncTab gets no modifier here, so its size is left to its own defaults.
         */
        internal val bangumiSyncPane: @Composable SettingsDetailPaneScope.() -> Unit = {
            BangumiSyncTab()
        }
        internal val githubAccountTitle: @Composable () -> Unit = {
            AniTopAppBarDefaults.Title(
                stringResource(Lang.settings_account_github_title),
            )
        }
        /**
         * Like the Bangumi sync pane, the tab is called with no modifier or arguments.
         */
        internal val githubAccountPane: @Composable SettingsDetailPaneScope.() -> Unit = {
            GithubAccountTab()
        }
        /**
         * No-argument empty slot, for parameters that take a plain composable but should show
         * nothing.
         */
        internal val emptyContent: @Composable () -> Unit = {
        }

    }
}
