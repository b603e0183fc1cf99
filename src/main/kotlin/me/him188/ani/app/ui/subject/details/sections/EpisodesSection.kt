/*
 * Shows a subject's episodes in pages of a fixed size and keeps the current page index in saveable
 * state, so it survives recreation. The index is the only state. On each recomposition, both the
 * visible slice of episodes and whether the page buttons are enabled are worked out from it and
 * the list size.
 */
package me.him188.ani.app.ui.subject.details.sections

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import me.him188.ani.app.data.models.episode.EpisodeCollectionInfo

/** Episodes shown on one page of [EpisodesSection]. */
const val EPISODES_PER_PAGE = 12

/**
 * The subject's episodes, [EPISODES_PER_PAGE] at a time with previous/next page buttons, then [footer].
 */
@Composable
fun EpisodesSection(
    episodes: List<EpisodeCollectionInfo>,
    onClickEpisode: (EpisodeCollectionInfo) -> Unit,
    modifier: Modifier = Modifier,
    footer: @Composable (() -> Unit)? = null,
) {
    var page by rememberSaveable { mutableIntStateOf(0) }
    // Ceiling division: 25 episodes give (25 + 11) / 12 = 3 pages, 24 give 2, and an empty list
    // gives 0.
    val pageCount = (episodes.size + EPISODES_PER_PAGE - 1) / EPISODES_PER_PAGE
    Column(modifier) {
        // With one page or none, the page controls are left out.
        if (pageCount > 1) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // The buttons are disabled on the first and last page, so clicks keep the index
                // between 0 and pageCount - 1.
                IconButton({ page-- }, enabled = page > 0) { previousPageIcon() }
                Text("${page + 1} / $pageCount")
                IconButton({ page++ }, enabled = page < pageCount - 1) { nextPageIcon() }
            }
        }
        // Page 2 of 25 episodes drops 24 and takes the one that remains.
        episodes.drop(page * EPISODES_PER_PAGE).take(EPISODES_PER_PAGE).forEach { episode ->
            ListItem(
                headlineContent = { Text("${episode.sort}  ${episode.name}") },
                trailingContent = if (episode.watched) ({ Text("✓") }) else null,
                modifier = Modifier.testTag("episode-${episode.episodeId}").clickable { onClickEpisode(episode) }
                    .padding(horizontal = 4.dp),
            )
        }
        optionalContent(footer)
    }
}
