/*
 * Draws the player's two-line title, with each line cut to a single line and ended with an
 * ellipsis when too long.
 */
package me.him188.ani.app.ui.subject.episode.video.topbar

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow

/** The player's title: the episode's number [ep] (if known) and [episodeTitle], the [subjectTitle] below. */
@Composable
fun EpisodePlayerTitle(ep: String?, episodeTitle: String, subjectTitle: String, modifier: Modifier = Modifier) {
    Column(modifier) {
        // A null ep is dropped before joining with two spaces, so ep "3" and title "Intro" give "3
        // Intro", while a null ep gives just "Intro".
        Text(listOfNotNull(ep, episodeTitle).joinToString("  "), style = MaterialTheme.typography.titleMedium, maxLines = 1, overflow = TextOverflow.Ellipsis)
        Text(subjectTitle, style = MaterialTheme.typography.bodySmall, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}
