/*
 * Draws the danmaku list section of the episode details: a title row with a rematch button, then
 * either a notice that there is no danmaku provider, or the presenter's match info, an editor and
 * the filtered, time-sorted danmaku. The presenter's state and danmaku are read as lifecycle-aware
 * flows, so the section recomposes when either changes. The small private composables hold the
 * fixed title text, the button text and the decorative list icon.
 */
package me.him188.ani.app.ui.subject.episode.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.FeaturedPlayList
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import me.him188.ani.app.ui.danmaku.DummyDanmakuEditor
import me.him188.ani.app.ui.episode.danmaku.MatchingDanmakuPresenter
import me.him188.ani.app.ui.lang.Lang
import me.him188.ani.app.ui.lang.episode_danmaku_empty
import me.him188.ani.app.ui.lang.subject_episode_danmaku_sources_empty
import me.him188.ani.app.ui.subject.episode.details.components.DanmakuMatchInfoGrid
import org.jetbrains.compose.resources.stringResource

/**
 * The danmaku list: its title with the rematch action, [presenter]'s match, the editor whose text [onSend]
 * gets, and the matched episode's danmaku by time, less those a [filters] regex matches; without a danmaku provider ([presenter] null) it says so.
 */
@Composable
fun DanmakuListSection(
    presenter: MatchingDanmakuPresenter?,
    onRematch: () -> Unit,
    onSend: (String) -> Unit,
    modifier: Modifier = Modifier,
    filters: List<Regex> = emptyList(),
) {
    Column(modifier.fillMaxWidth()) {
        // The rematch button is disabled while presenter is null, so onRematch fires only when
        // there is a match to restart.
        SectionTitle(trailing = {
            TextButton(onRematch, enabled = presenter != null) {
                refreshIcon()
                rematchText()
            }
        }) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                featuredPlayListIcon()
                danmakuListTitle()
            }
        }
        // Without a presenter the section ends after the notice; return@Column leaves only the
        // Column's lambda, so the title row above stays.
        if (presenter == null) {
            Text(stringResource(Lang.subject_episode_danmaku_sources_empty), Modifier.padding(horizontal = 24.dp, vertical = 8.dp))
            return@Column
        }
        val state by presenter.state.collectAsStateWithLifecycle()
        val danmaku by presenter.danmaku.collectAsStateWithLifecycle()
        DanmakuMatchInfoGrid(presenter.providerId, state, danmaku.size, Modifier.padding(horizontal = 16.dp))
        DummyDanmakuEditor(onSend)
        // The editor shows in every state, but the list only once the presenter reports Matched;
        // any other state stops here.
        if (state !is MatchingDanmakuPresenter.State.Matched) return@Column
        if (danmaku.isEmpty()) Text(stringResource(Lang.episode_danmaku_empty), Modifier.padding(horizontal = 24.dp, vertical = 8.dp))
        // A danmaku is dropped when any filter regex matches anywhere in its text; with no
        // filters, all of them are kept.
        danmaku.filter { d -> filters.none { it.containsMatchIn(d.text) } }.sortedBy { it.time }.forEach {
            Row(Modifier.padding(horizontal = 24.dp, vertical = 4.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // Time is truncated to whole seconds and minutes are not capped at 59, so 125.7
                // prints as 02:05 and 3725 prints as 62:05.
                val seconds = it.time.toInt()
                Text("%02d:%02d".format(seconds / 60, seconds % 60), color = MaterialTheme.colorScheme.outline)
                Text(it.text)
            }
        }
    }
}

@Composable
private fun danmakuListTitle() {
    Text("弹幕列表")
}

@Composable
private fun rematchText() {
    Text("重新匹配")
}

@Composable
private fun featuredPlayListIcon() {
    // Null content description marks the icon decorative; AutoMirrored flips it in right-to-left
    // layouts.
    Icon(Icons.AutoMirrored.Outlined.FeaturedPlayList, null)
}
