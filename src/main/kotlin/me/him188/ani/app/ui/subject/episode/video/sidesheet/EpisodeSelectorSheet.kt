/*
 * Lists a subject's episodes in a side sheet so the player can switch to another one.
 * EpisodeSelectorState carries the episodes, the current episode id, a cache status per episode id
 * and the selection callback. The sheet only reads that state and calls onSelect when a row is
 * clicked.
 */
package me.him188.ani.app.ui.subject.episode.video.sidesheet

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import me.him188.ani.app.data.models.episode.EpisodeCollectionInfo
import me.him188.ani.app.domain.media.cache.EpisodeCacheStatus
import me.him188.ani.app.ui.subject.cache.episodeCacheStatusText
import me.him188.ani.app.ui.subject.episode.video.components.EpisodeVideoSideSheets
import me.him188.ani.app.ui.subject.episode.video.components.SideSheetLayout
import org.jetbrains.compose.resources.stringResource

/** The subject's [episodes] to switch to with their [cacheStatus] by episode id, the current one marked; [onSelect] opens one. */
class EpisodeSelectorState(
    val episodes: List<EpisodeCollectionInfo>,
    val currentEpisodeId: Int,
    val cacheStatus: Map<Int, EpisodeCacheStatus> = emptyMap(),
    val onSelect: (EpisodeCollectionInfo) -> Unit,
)

/**
 * Builds a fixed state with two episodes, episode 1 current, no cache statuses and a no-op
 * onSelect; remember keeps one instance across recompositions.
 */
@Composable
fun rememberTestEpisodeSelectorState(): EpisodeSelectorState = remember {
    EpisodeSelectorState(listOf(EpisodeCollectionInfo(1, "1", "第 1 话", false), EpisodeCollectionInfo(2, "2", "第 2 话", false)), 1) {}
}

@Composable
fun EpisodeVideoSideSheets.EpisodeSelectorSheet(state: EpisodeSelectorState, onBackRequest: () -> Unit, modifier: Modifier = Modifier) {
    // The title slot is empty, so the header shows only the close button, which calls
    // onBackRequest.
    SideSheetLayout({}, onBackRequest, modifier) {
        LazyColumn {
            // Keying by episodeId requires ids to be unique in the list, because LazyColumn throws
            // on duplicate keys.
            items(state.episodes, key = { it.episodeId }) { ep ->
                ListItem(
                    headlineContent = { Text("${ep.sort}  ${ep.name}") },
                    supportingContent = { Text(stringResource(episodeCacheStatusText(state.cacheStatus[ep.episodeId]))) },
                    trailingContent = if (ep.episodeId == state.currentEpisodeId) ({ Icon(Icons.Rounded.CheckCircle, null) }) else null,
                    modifier = Modifier.clickable { state.onSelect(ep) },
                )
            }
        }
    }
}
