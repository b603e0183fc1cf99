/*
 * Shows and edits the share ratio limit of the anitorrent config, and reports when the torrent
 * engine has a downloader. The limit is read through ShareRatioLimitFlow. Each slider move writes
 * a rounded value back with config.update, and that value then comes back through the flow into
 * the slider.
 */
package me.him188.ani.app.ui.settings.tabs.media

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import me.him188.ani.app.data.repository.user.SettingsRepository
import me.him188.ani.app.domain.torrent.AbstractTorrentEngine
import me.him188.ani.app.platform.ShareRatioLimitFlow
import me.him188.ani.app.ui.lang.Lang
import me.him188.ani.app.ui.lang.settings_media_torrent_engine_ready
import me.him188.ani.app.ui.lang.settings_media_torrent_share_ratio_limit
import me.him188.ani.app.ui.lang.settings_media_torrent_title
import org.jetbrains.compose.resources.stringResource
import org.koin.mp.KoinPlatform

/**
 * The BT settings: the share ratio limit, which the torrent engine's downloaders are started with.
 */
@Composable
fun TorrentSettingsTab(
    modifier: Modifier = Modifier,
    settingsRepository: SettingsRepository = remember { KoinPlatform.getKoin().get() },
    engine: AbstractTorrentEngine = remember { KoinPlatform.getKoin().get() },
) {
    val config = settingsRepository.anitorrentConfig
    // remember keeps one flow instance across recompositions. collectAsState starts at null, which
    // hides the limit controls until the first value arrives.
    val limit by remember { ShareRatioLimitFlow(config.flow) }.collectAsState(null)
    val downloader by engine.downloader.collectAsState(null)
    val scope = rememberCoroutineScope()
    Column(modifier.padding(24.dp).widthIn(max = 720.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(stringResource(Lang.settings_media_torrent_title), style = MaterialTheme.typography.titleLarge)
        val value = limit ?: return@Column
        // The value is formatted with one decimal place in the default locale, so the decimal
        // separator may be a comma.
        Text(stringResource(Lang.settings_media_torrent_share_ratio_limit, "%.1f".format(value)))
        Slider(
            value,
            { v -> scope.launch { config.update { copy(shareRatioLimit = Math.round(v * 10) / 10f) } } },
            valueRange = 0f..5f,
        )
        // Shown only once the engine's downloader flow has emitted a non-null value.
        if (downloader != null) Text(stringResource(Lang.settings_media_torrent_engine_ready))
    }
}
