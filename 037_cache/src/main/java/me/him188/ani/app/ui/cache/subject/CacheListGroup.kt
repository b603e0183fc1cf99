package me.him188.ani.app.ui.cache.subject

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * One subject's card in the cache list: its name, how many episodes are cached and whether all are done.
 * [highlighted] when it is the shown group or its entries are selected.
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
    modifier: Modifier = Modifier,
) {
    ListItem(
        headlineContent = { Text(subjectName) },
        modifier = modifier.combinedClickable(onClick = onClick, onLongClick = onLongClick),
        supportingContent = if (episodeCount == 1) ComposableSingletonsCacheListGroup.singleEpisodeCacheText
        else ({ Text("$episodeCount 集") }),
        leadingContent = if (allFinished) ComposableSingletonsCacheListGroup.downloadDoneIcon
        else ComposableSingletonsCacheListGroup.downloadIcon,
        trailingContent = ComposableSingletonsCacheListGroup.emptyContent,
        colors = if (highlighted) ListItemDefaults.colors(containerColor = MaterialTheme.colorScheme.secondaryContainer)
        else ListItemDefaults.colors(),
    )
}
