/*
 * Renders one subject group as a Material list item. Click and long click go straight to the
 * callbacks, the episode count and finished state pick the supporting text and leading icon, and a
 * trailing overflow menu offers mark watched, mark dropped and delete. The menu's open flag is
 * local remembered state. While inSelection is true, the trailing slot gets shared empty content,
 * so the menu cannot be opened during selection.
 */
package me.him188.ani.app.ui.cache.subject

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/**
 * One subject's card in the cache list: its name, how many episodes are cached and whether all are done.
 * [highlighted] when it is the shown group or its entries are selected. Its menu (not while [inSelection]) deletes
 * its caches or marks the subject watched or dropped.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CacheListGroup(
    subjectName: String,
    episodeCount: Int,
    allFinished: Boolean,
    highlighted: Boolean,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    inSelection: Boolean,
    onDelete: () -> Unit,
    onMarkWatched: () -> Unit,
    onMarkDropped: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered so the menu stays open across recompositions of this item.
    var menu by remember { mutableStateOf(false) }
    // A count of one uses a shared singleton text; any other count builds a new lambda each
    // composition that shows the number with a fixed suffix. All finished episodes show the done
    // icon, otherwise the download icon. A highlighted group gets the secondary container color,
    // others the default colors.
    ListItem(
        headlineContent = { Text(subjectName) },
        modifier = modifier.combinedClickable(onClick = onClick, onLongClick = onLongClick),
        supportingContent = if (episodeCount == 1) ComposableSingletonsCacheListGroup.singleEpisodeCacheText
        else ({ Text("$episodeCount 集") }),
        leadingContent = if (allFinished) ComposableSingletonsCacheListGroup.downloadDoneIcon
        else ComposableSingletonsCacheListGroup.downloadIcon,
        trailingContent = if (inSelection) ComposableSingletonsCacheListGroup.emptyContent else ({
            Box {
                // The test tag lets UI tests open the menu.
                IconButton({ menu = true }, Modifier.testTag("group-menu")) { Icon(Icons.Rounded.MoreVert, null) }
                DropdownMenu(menu, { menu = false }) {
                    // Each item closes the menu before calling its callback, so the menu is
                    // already closed whatever the callback does.
                    DropdownMenuItem(ComposableSingletonsCacheListGroup.watchedText, { menu = false; onMarkWatched() })
                    DropdownMenuItem(ComposableSingletonsCacheListGroup.discardText, { menu = false; onMarkDropped() })
                    DropdownMenuItem(
                        ComposableSingletonsCacheListGroup.deleteText, { menu = false; onDelete() },
                        leadingIcon = ComposableSingletonsCacheListGroup.deleteIcon,
                    )
                }
            }
        }),
        colors = if (highlighted) ListItemDefaults.colors(containerColor = MaterialTheme.colorScheme.secondaryContainer)
        else ListItemDefaults.colors(),
    )
}
