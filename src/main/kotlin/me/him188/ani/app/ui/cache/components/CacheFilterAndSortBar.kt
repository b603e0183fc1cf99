/*
 * Draws a filter chip and a sort dropdown side by side. Neither keeps the filter or sort value:
 * both report changes through the callbacks and show what the caller passes back, so the caller's
 * state decides what is displayed. Only whether the sort menu is open is held locally.
 */
package me.him188.ani.app.ui.cache.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import me.him188.ani.app.ui.lang.Lang
import me.him188.ani.app.ui.lang.cache_management_filter_unfinished
import me.him188.ani.app.ui.lang.cache_management_sort_by_name
import me.him188.ani.app.ui.lang.cache_management_sort_by_time
import org.jetbrains.compose.resources.stringResource

enum class CacheSort { NAME, TIME }

/**
 * A filter chip (only unfinished caches) and a sort menu.
 */
@Composable
fun CacheFilterAndSortBar(
    onlyUnfinished: Boolean,
    onOnlyUnfinishedChange: (Boolean) -> Unit,
    sort: CacheSort,
    onSortChange: (CacheSort) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
        // A click passes the negation of the current value, so the chip only changes once the
        // caller feeds the new value back.
        FilterChip(
            selected = onlyUnfinished,
            onClick = { onOnlyUnfinishedChange(!onlyUnfinished) },
            label = { Text(stringResource(Lang.cache_management_filter_unfinished)) },
            leadingIcon = ComposableSingletonsCacheFilterAndSortBar.filterIcon,
        )
        Box {
            // remember keeps the open flag across recompositions; it resets to closed if the bar
            // leaves composition.
            var expanded by remember { mutableStateOf(false) }
            TextButton({ expanded = true }) {
                ComposableSingletonsCacheFilterAndSortBar.sortIcon()
                Text(stringResource(sort.label))
            }
            // Tapping outside the menu or pressing back calls the dismiss lambda, which closes it.
            DropdownMenu(expanded, { expanded = false }) {
                // One item per constant, in declaration order; picking any item calls
                // onSortChange, even for the current sort, and closes the menu.
                CacheSort.entries.forEach {
                    DropdownMenuItem(
                        text = { Text(stringResource(it.label)) },
                        onClick = { onSortChange(it); expanded = false },
                    )
                }
            }
        }
    }
}

/**
 * The when has no else, so a new CacheSort constant fails to compile until it gets a label.
 */
private val CacheSort.label
    get() = when (this) {
        CacheSort.NAME -> Lang.cache_management_sort_by_name
        CacheSort.TIME -> Lang.cache_management_sort_by_time
    }
