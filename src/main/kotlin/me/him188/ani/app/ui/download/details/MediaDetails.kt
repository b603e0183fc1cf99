/*
 * Turns a Media and its source info into display strings, then lays them out as label and value
 * cells in an adaptive grid. MediaDetails.from turns the source's empty forms into null: an
 * unspecified size, empty strings and a non-positive timestamp. MediaDetailsLazyGrid then shows a
 * shared unknown text for each null, so a missing fact is never dropped from the grid, only
 * replaced.
 */
package me.him188.ani.app.ui.download.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import me.him188.ani.app.ui.lang.Lang
import me.him188.ani.app.ui.lang.media_details_alliance
import me.him188.ani.app.ui.lang.media_details_episode_range
import me.him188.ani.app.ui.lang.media_details_original_url
import me.him188.ani.app.ui.lang.media_details_published
import me.him188.ani.app.ui.lang.media_details_resolution
import me.him188.ani.app.ui.lang.media_details_size
import me.him188.ani.app.ui.lang.media_details_source
import me.him188.ani.app.ui.lang.media_details_subtitle_languages
import me.him188.ani.app.ui.lang.media_details_title
import me.him188.ani.app.ui.lang.media_details_unknown
import me.him188.ani.datasources.api.Media
import me.him188.ani.datasources.api.source.MediaSourceInfo
import me.him188.ani.datasources.api.topic.FileSize
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import java.time.Instant
import java.time.ZoneId

/**
 * The facts of one media shown by [MediaDetailsLazyGrid]; null where unknown.
 */
data class MediaDetails(
    val title: String,
    val sourceName: String,
    val size: String?,
    val resolution: String?,
    val subtitleLanguages: String?,
    val alliance: String?,
    val episodeRange: String?,
    val publishedTime: String?,
    val originalUrl: String,
) {
    companion object {
        /**
         * [sourceInfo] names the source when known, else its id shows; [episodeName] replaces the range when given.
         */
        fun from(media: Media, sourceInfo: MediaSourceInfo?, episodeName: String?): MediaDetails {
            val properties = media.properties
            // Each optional fact becomes null on its empty form. Subtitle languages ["a", "b"]
            // join to "a, b", while an empty list joins to "" and becomes null. A publishedTime of
            // 0 or below becomes null; otherwise the epoch milliseconds are converted to a local
            // date-time string in the system zone. A non-null episodeName always wins over the
            // media's episode range.
            return MediaDetails(
                title = media.originalTitle,
                sourceName = sourceInfo?.displayName ?: media.mediaSourceId,
                size = properties.size.takeIf { it != FileSize.unspecified }?.toString(),
                resolution = properties.resolution.ifEmpty { null },
                subtitleLanguages = properties.subtitleLanguages.joinToString().ifEmpty { null },
                alliance = properties.alliance.ifEmpty { null },
                episodeRange = episodeName ?: media.episodeRange?.knownSorts?.joinToString(),
                publishedTime = media.publishedTime.takeIf { it > 0 }
                    ?.let { Instant.ofEpochMilli(it).atZone(ZoneId.systemDefault()).toLocalDateTime().toString() },
                originalUrl = media.originalUrl,
            )
        }
    }
}

/**
 * Label and value of each fact in [details], in a grid; [showSourceInfo] adds the source and the page link.
 */
@Composable
fun MediaDetailsLazyGrid(
    details: MediaDetails,
    modifier: Modifier = Modifier,
    showSourceInfo: Boolean = true,
) {
    // Rows are built in display order. When showSourceInfo is false, the source and original URL
    // rows are left out entirely, so the grid has 7 cells instead of 9.
    val rows = buildList<Pair<StringResource, String?>> {
        add(Lang.media_details_title to details.title)
        if (showSourceInfo) add(Lang.media_details_source to details.sourceName)
        add(Lang.media_details_episode_range to details.episodeRange)
        add(Lang.media_details_size to details.size)
        add(Lang.media_details_resolution to details.resolution)
        add(Lang.media_details_subtitle_languages to details.subtitleLanguages)
        add(Lang.media_details_alliance to details.alliance)
        add(Lang.media_details_published to details.publishedTime)
        if (showSourceInfo) add(Lang.media_details_original_url to details.originalUrl)
    }
    // Adaptive(240.dp) fits as many columns of at least 240dp as the width allows. At 600dp, for
    // example, that is 2 columns: 2×240+16 fits, but 3×240+32 does not.
    LazyVerticalGrid(
        GridCells.Adaptive(240.dp),
        modifier,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        items(rows) { (label, value) ->
            Column {
                Text(stringResource(label), style = MaterialTheme.typography.labelMedium)
                // SelectionContainer lets the user select and copy the value, such as the original
                // URL. A null value shows the localized unknown text instead.
                SelectionContainer { Text(value ?: stringResource(Lang.media_details_unknown)) }
            }
        }
    }
}
