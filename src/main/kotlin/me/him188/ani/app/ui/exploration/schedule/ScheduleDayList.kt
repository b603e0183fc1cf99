/*
 * Lists one day's airing episodes in a LazyColumn. Each row is laid out by ScheduleRow as a 48dp
 * leading box, a column holding the title and episode, and a trailing empty slot. While items is
 * null, four placeholder rows built from the shared placeholder lambdas stand in. Once loaded,
 * each row shows its airing time in the given zone and reports clicks through onClickItem.
 */
package me.him188.ani.app.ui.exploration.schedule

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.time.OffsetDateTime
import java.time.ZoneId
import me.him188.ani.client.models.AniScheduledAnimeEpisode
import me.him188.ani.datasources.api.EpisodeSort
import me.him188.ani.app.ui.exploration.schedule.ScheduleDayColumnSingletons as Singletons

/**
 * One day's airing episodes by time; [items] `null` while loading (placeholder rows show).
 */
@Composable
fun ScheduleDayColumn(
    items: List<AniScheduledAnimeEpisode>?,
    onClickItem: (AniScheduledAnimeEpisode) -> Unit,
    zone: ZoneId,
    modifier: Modifier = Modifier,
) {
    LazyColumn(modifier, verticalArrangement = Arrangement.spacedBy(4.dp)) {
        if (items == null) {
            // Placeholder rows get a plain Modifier with no click handler, so tapping them does
            // nothing.
            items(4) {
                ScheduleRow(Modifier, Singletons.leadingPlaceholder, Singletons.titlePlaceholder, Singletons.episodePlaceholder)
            }
        } else {
            // Rows are keyed by episode id, which must be unique within the day's list.
            items(items, key = { it.episode.id }) { item ->
                val time = OffsetDateTime.parse(item.airingTime).atZoneSameInstant(zone).toLocalTime()
                // airingTime must parse as an ISO offset date-time. It is moved to zone before the
                // local time is taken, so 12:00+00:00 shows as 20:00 in a +08:00 zone. %02d pads
                // each field, so 9:05 prints as 09:05.
                ScheduleRow(
                    Modifier.clickable { onClickItem(item) },
                    { Text("%02d:%02d".format(time.hour, time.minute), style = MaterialTheme.typography.labelLarge) },
                    { ScheduleItemDefaults.SubjectTitle(item.subject.nameCn ?: item.subject.name) },
                    { ScheduleItemDefaults.Episode(EpisodeSort(item.episode.sort), null, item.episode.name) },
                )
            }
        }
    }
}

@Composable
private fun ScheduleRow(
    modifier: Modifier,
    leading: @Composable () -> Unit,
    title: @Composable () -> Unit,
    episode: @Composable () -> Unit,
) {
    Row(modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        // Leading content is centered in a 48dp square, so the time text and the placeholder box
        // take the same space.
        Box(Modifier.size(48.dp), contentAlignment = Alignment.Center) { leading() }
        Column(Modifier.padding(start = 12.dp).width(320.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            title()
            episode()
        }
        Singletons.emptyContent()
    }
}
