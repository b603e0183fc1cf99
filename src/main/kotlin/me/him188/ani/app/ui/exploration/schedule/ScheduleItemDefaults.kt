package me.him188.ani.app.ui.exploration.schedule

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import me.him188.ani.datasources.api.EpisodeSort

/**
 * The parts of one schedule row.
 */
object ScheduleItemDefaults {
    /** The episode's number [sort] (and its number in the season [ep], when it differs) and [name]. */
    @Composable
    fun Episode(sort: EpisodeSort, ep: EpisodeSort?, name: String?, modifier: Modifier = Modifier) {
        val number = if (ep == null || ep == sort) "$sort" else "$sort ($ep)"
        Text(
            listOfNotNull(number, name).joinToString("  "),
            modifier,
            style = MaterialTheme.typography.bodyMedium,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }

    @Composable
    fun SubjectTitle(title: String, modifier: Modifier = Modifier) {
        Text(title, modifier, style = MaterialTheme.typography.titleMedium, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}
