/*
 * Maps each settings tab to the title and icon its drawer entry shows, and declares
 * SettingsDrawerScope, the receiver the settings screen's drawer content runs in. getName resolves
 * a localized string during composition, so it is composable, while getIcon is a plain lookup.
 * Both use a `when` with no else branch, so a new SettingsTab value does not compile until it has
 * a title and an icon here.
 */
package me.him188.ani.app.ui.settings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AccountCircle
import androidx.compose.material.icons.rounded.BugReport
import androidx.compose.material.icons.rounded.Cloud
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material.icons.rounded.History
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material.icons.rounded.Public
import androidx.compose.material.icons.rounded.Subscriptions
import androidx.compose.material.icons.rounded.Update
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import me.him188.ani.app.navigation.SettingsTab
import me.him188.ani.app.ui.lang.Lang
import me.him188.ani.app.ui.lang.playback_history_title
import me.him188.ani.app.ui.lang.settings_media_torrent_title
import me.him188.ani.app.ui.lang.settings_mediasource_list_title
import me.him188.ani.app.ui.lang.settings_network_proxy_title
import me.him188.ani.app.ui.lang.settings_pikpak_title
import me.him188.ani.app.ui.lang.settings_tab_about
import me.him188.ani.app.ui.lang.settings_tab_account
import me.him188.ani.app.ui.lang.settings_tab_debug
import me.him188.ani.app.ui.lang.settings_tab_update
import org.jetbrains.compose.resources.stringResource

/**
 * What the settings drawer's content can do: show a tab's [Item], and lay out inside the drawer's column.
 */
abstract class SettingsDrawerScope {
    /**
     * Draws the drawer entry for one tab; the settings screen calls it once per tab, in the order
     * the entries appear.
     */
    @Composable
    abstract fun Item(item: SettingsTab)

    /**
     * Lets drawer content take a share of the column's leftover height; the settings screen gives
     * a spacer weight 1f so the entries after it sit at the bottom.
     */
    abstract fun Modifier.weight(weight: Float, fill: Boolean = true): Modifier

    /**
     * Aligns one child horizontally in the drawer column, as the settings screen does to center
     * the version line.
     */
    abstract fun Modifier.align(alignment: Alignment.Horizontal): Modifier
}

/**
 * Resolves the title from the string resources in the current locale; several tabs reuse the
 * titles of the pages they open rather than tab-specific strings.
 */
@Composable
fun getName(tab: SettingsTab): String = stringResource(
    when (tab) {
        SettingsTab.ACCOUNT -> Lang.settings_tab_account
        SettingsTab.MEDIA_SOURCE -> Lang.settings_mediasource_list_title
        SettingsTab.PROXY -> Lang.settings_network_proxy_title
        SettingsTab.BT -> Lang.settings_media_torrent_title
        SettingsTab.PIKPAK -> Lang.settings_pikpak_title
        SettingsTab.PLAYBACK_HISTORY -> Lang.playback_history_title
        SettingsTab.UPDATE -> Lang.settings_tab_update
        SettingsTab.ABOUT -> Lang.settings_tab_about
        SettingsTab.DEBUG -> Lang.settings_tab_debug
    },
)

fun getIcon(tab: SettingsTab): ImageVector = when (tab) {
    SettingsTab.ACCOUNT -> Icons.Rounded.AccountCircle
    SettingsTab.MEDIA_SOURCE -> Icons.Rounded.Subscriptions
    SettingsTab.PROXY -> Icons.Rounded.Public
    SettingsTab.BT -> Icons.Rounded.Download
    SettingsTab.PIKPAK -> Icons.Rounded.Cloud
    SettingsTab.PLAYBACK_HISTORY -> Icons.Rounded.History
    SettingsTab.UPDATE -> Icons.Rounded.Update
    SettingsTab.ABOUT -> Icons.Rounded.Info
    SettingsTab.DEBUG -> Icons.Rounded.BugReport
}
