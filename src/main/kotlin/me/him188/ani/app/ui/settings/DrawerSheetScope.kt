/*
 * Shows settings tabs as navigation drawer items in a permanent drawer sheet, and passes the
 * drawer scope's layout modifiers on to that sheet's ColumnScope. Items read the current tab
 * through a lambda and report clicks through a callback.
 */
package me.him188.ani.app.ui.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import me.him188.ani.app.navigation.SettingsTab

internal class DrawerSheetScope(
    private val permanentDrawerSheet: ColumnScope,
    private val currentTab: () -> SettingsTab,
    private val highlightSelectedItemState: State<Boolean>,
    private val onSelectedTab: (SettingsTab) -> Unit,
) : SettingsDrawerScope() {
    @Composable
    override fun Item(item: SettingsTab) {
        NavigationDrawerItem(
            label = { Text(getName(item)) },
            selected = item == currentTab() && highlightSelectedItemState.value,
            onClick = remember(onSelectedTab, item) { { onSelectedTab(item) } },
            icon = { Icon(getIcon(item), null) },
        )
    }

    override fun Modifier.weight(weight: Float, fill: Boolean): Modifier {
        // Delegates to the sheet's ColumnScope; only valid for its direct children.
        return with(permanentDrawerSheet) { this@weight.weight(weight, fill) }
    }

    override fun Modifier.align(alignment: Alignment.Horizontal): Modifier {
        // Aligns horizontally within the sheet's column.
        return with(permanentDrawerSheet) { this@align.align(alignment) }
    }
}
