/*
 * Shows one cache entry's details under a top bar with a back button. A null entry gets only a
 * not-found message; otherwise the entry's names, state, progress, byte counts, peer count and
 * last error are formatted into strings and passed to DownloaderDetailsItems.
 */
package me.him188.ani.app.ui.cache.details

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import me.him188.ani.app.domain.media.cache.MediaCacheEntry
import me.him188.ani.app.domain.media.cache.MediaCacheState
import me.him188.ani.app.ui.adaptive.AniTopAppBar
import me.him188.ani.app.ui.download.details.DownloaderDetails
import me.him188.ani.app.ui.download.details.DownloaderDetailsItems
import me.him188.ani.app.ui.foundation.widgets.BackNavigationIconButton
import me.him188.ani.app.ui.lang.Lang
import me.him188.ani.app.ui.lang.cache_details_not_found
import me.him188.ani.app.ui.lang.cache_state_downloading
import me.him188.ani.app.ui.lang.cache_state_finished
import me.him188.ani.app.ui.lang.cache_state_paused
import org.jetbrains.compose.resources.stringResource

/**
 * The details of one cache [entry] (`null` once it is deleted): its download state, transfer, peers and errors.
 */
@Composable
fun CacheGroupDetailsPage(entry: MediaCacheEntry?, onBack: () -> Unit, modifier: Modifier = Modifier) {
    Column(modifier.fillMaxSize()) {
        AniTopAppBar(title = cacheGroupDetailsTitleLambda, navigationIcon = { BackNavigationIconButton(onBack) })
        if (entry == null) {
            Text(stringResource(Lang.cache_details_not_found), Modifier.padding(16.dp))
            // Returns only from the Column lambda, so the top bar stays visible above the message.
            return@Column
        }
        Text("${entry.subjectName} ${entry.episodeSort} ${entry.episodeName}", Modifier.padding(horizontal = 16.dp))
        // Covers all three states without an else, so a new state fails to compile until it gets a
        // label.
        val state = when (entry.state) {
            MediaCacheState.DOWNLOADING -> Lang.cache_state_downloading
            MediaCacheState.PAUSED -> Lang.cache_state_paused
            MediaCacheState.FINISHED -> Lang.cache_state_finished
        }
        // Progress is a fraction: 0.425 becomes 42.5 and toInt truncates it to 42, so the state
        // line reads the label, a dot and "42%". The error field is always null here; only
        // lastError is shown.
        DownloaderDetailsItems(
            DownloaderDetails(
                state = "${stringResource(state)} · ${(entry.progress * 100).toInt()}%",
                transfer = "${entry.downloadedBytes.toMiB()} / ${entry.totalBytes.toMiB()}",
                peers = entry.peers.toString(),
                error = null,
                lastError = entry.lastError,
            ),
        )
    }
}

/**
 * Divides by 1024 × 1024 and keeps one decimal: 1572864 bytes gives "1.5 MiB".
 */
private fun Long.toMiB(): String = "%.1f MiB".format(this / 1048576.0)
