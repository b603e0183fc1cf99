/*
 * Builds the media selection side sheet. It shows a header with a refresh action, a line naming
 * the request, one chip per media source with its fetch state, and tabs that switch between a
 * web-source list and a BT list. The selection lives in MediaSelectorState: both lists read its
 * selected flow to mark the chosen media and call select on it. SourceStateIcon maps a fetch state
 * to an icon, and MediaSelectorRow draws one candidate with a details button.
 */
package me.him188.ani.app.ui.subject.episode.video.sidesheet

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material.icons.rounded.ErrorOutline
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material3.AssistChip
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import me.him188.ani.app.domain.media.fetch.MediaSourceFetchState
import me.him188.ani.app.domain.media.selector.MaybeExcludedMedia
import me.him188.ani.app.domain.usecase.getGlobalKoin
import me.him188.ani.app.ui.lang.Lang
import me.him188.ani.app.ui.lang.episode_media_details
import me.him188.ani.app.ui.lang.media_select_view_bt
import me.him188.ani.app.ui.lang.media_select_view_web
import me.him188.ani.app.ui.lang.subject_episode_select_media_source
import me.him188.ani.app.ui.mediafetch.MediaSelectorState
import me.him188.ani.app.ui.mediafetch.MediaSourceResultListPresentation
import me.him188.ani.app.ui.mediafetch.ViewKind
import me.him188.ani.app.ui.mediaselect.bt.BtFilterState
import me.him188.ani.app.ui.mediaselect.bt.BtMediaList
import me.him188.ani.app.ui.subject.episode.video.components.EpisodeVideoSideSheets
import me.him188.ani.app.ui.subject.episode.video.components.SideSheetLayout
import me.him188.ani.datasources.api.Media
import me.him188.ani.datasources.api.source.MediaFetchRequest
import org.jetbrains.compose.resources.stringResource

/**
 * Choosing the media of the episode searched by [fetchRequest]: the sources' search states (a failed one restarts
 * by [onRestartSource], all failed ones by [onRefresh]), then by [viewKind] the web sources' media or the BT list.
 */
@Composable
fun EpisodeVideoSideSheets.MediaSelectorSheet(
    mediaSelectorState: MediaSelectorState,
    mediaSourceResultListPresentation: MediaSourceResultListPresentation,
    viewKind: ViewKind,
    onViewKindChange: (ViewKind) -> Unit,
    fetchRequest: MediaFetchRequest,
    onFetchRequestChange: (MediaFetchRequest) -> Unit,
    onDismissRequest: () -> Unit,
    onRefresh: () -> Unit,
    onRestartSource: (String) -> Unit,
    modifier: Modifier = Modifier,
    onShowDetails: (Media) -> Unit = {},
) {
    // Collected once at the top, so the web rows and the BT list compare against the same selected
    // value.
    val selected by mediaSelectorState.selected.collectAsState()
    SideSheetLayout(
        { Text(stringResource(Lang.subject_episode_select_media_source)) }, onDismissRequest, modifier,
        actions = { IconButton(onRefresh) { Icon(Icons.Rounded.Refresh, null) } },
    ) {
        // Only the first subject name is used; with no names, orEmpty leaves an empty name, so the
        // line starts with a space before the episode sort.
        Text(
            "${fetchRequest.subjectNames.firstOrNull().orEmpty()} ${fetchRequest.episodeSort}",
            Modifier.padding(horizontal = 16.dp), style = MaterialTheme.typography.bodySmall,
        )
        FlowRow(Modifier.padding(horizontal = 12.dp)) {
            mediaSourceResultListPresentation.results.forEach { result ->
                val state by result.state.collectAsState()
                // A click restarts this source only when its fetch has failed; in any other state
                // the click does nothing.
                AssistChip(
                    { if (state is MediaSourceFetchState.Failed) onRestartSource(result.mediaSourceId) },
                    { Text(result.sourceInfo.displayName) },
                    Modifier.padding(4.dp),
                    trailingIcon = { SourceStateIcon(state) },
                )
            }
        }
        // The selected index is viewKind.ordinal, so the tabs below must follow the ViewKind
        // declaration order for the indicator to sit under the active tab.
        TabRow(viewKind.ordinal) {
            Tab(viewKind == ViewKind.WEB, { onViewKindChange(ViewKind.WEB) }, text = { Text(stringResource(Lang.media_select_view_web)) })
            Tab(viewKind == ViewKind.BT, { onViewKindChange(ViewKind.BT) }, text = { Text(stringResource(Lang.media_select_view_bt)) })
        }
        when (viewKind) {
            ViewKind.WEB -> {
                // Each group adds one header item and then its media items to a single LazyColumn,
                // and the "source-" prefix keeps header keys apart from media keys.
                val groups by mediaSelectorState.webSources.collectAsState()
                LazyColumn {
                    groups.forEach { group ->
                        item(key = "source-${group.mediaSourceId}") {
                            ListItem(
                                headlineContent = { Text(group.name, style = MaterialTheme.typography.titleSmall) },
                                trailingContent = { SourceStateIcon(group.state) },
                            )
                        }
                        // Media keys are raw mediaId values, so the same mediaId in two groups
                        // would repeat a key and make LazyColumn throw.
                        items(group.media, key = { it.original.mediaId }) { item ->
                            MediaSelectorRow(item, item.original == selected, { mediaSelectorState.select(item.original) }) {
                                onShowDetails(item.original)
                            }
                        }
                    }
                }
            }

            ViewKind.BT -> {
                val media by mediaSelectorState.mediaList.collectAsState()
                // remember ties the filter state to this branch, so switching to WEB and back to
                // BT builds a new BtFilterState from the global Koin.
                val filterState = remember { BtFilterState(getGlobalKoin().get()) }
                BtMediaList(media, media, selected, filterState, { mediaSelectorState.select(it) })
            }
        }
    }
}

@Composable
private fun SourceStateIcon(state: MediaSourceFetchState) {
    // Any state other than Working, Failed or Succeed falls to else and draws no icon.
    when (state) {
        MediaSourceFetchState.Working -> CircularProgressIndicator(Modifier.size(16.dp), strokeWidth = 2.dp)
        is MediaSourceFetchState.Failed -> Icon(Icons.Rounded.ErrorOutline, null, tint = MaterialTheme.colorScheme.error)
        is MediaSourceFetchState.Succeed -> Icon(Icons.Rounded.CheckCircle, null)
        else -> {}
    }
}

/** A media to choose; its details open by the info button. */
@Composable
fun MediaSelectorRow(item: MaybeExcludedMedia, selected: Boolean, onClick: () -> Unit, onShowDetails: () -> Unit) {
    val media = item.original
    ListItem(
        headlineContent = { Text(media.originalTitle) },
        supportingContent = {
            val match = (item as? MaybeExcludedMedia.Included)?.metadata?.subjectMatchKind?.name.orEmpty()
            Text(listOf(media.properties.alliance, media.properties.resolution, match).filter { it.isNotEmpty() }.joinToString(" · "))
        },
        leadingContent = if (selected) ({ Icon(Icons.Rounded.CheckCircle, null, tint = MaterialTheme.colorScheme.primary) }) else null,
        trailingContent = { IconButton(onShowDetails) { Icon(Icons.Outlined.Info, stringResource(Lang.episode_media_details)) } },
        modifier = Modifier.clickable(onClick = onClick),
    )
}
