/*
 * Keeps composable lambdas for the episode details screen as fields of one object, so callers
 * reuse the same lambda instances. The pieces are section titles, a header row for the danmaku
 * list, an empty row slot and a bottom spacer. The fields typed with a LazyItemScope receiver can
 * be invoked only inside a lazy list item.
 */
package me.him188.ani.app.ui.subject.episode.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import me.him188.ani.app.ui.foundation.layout.AniWindowInsets
import me.him188.ani.app.ui.lang.lang
import me.him188.ani.app.ui.lang.subject_episode_related_recommendations
import me.him188.ani.app.ui.lang.subject_episode_select_media_source
import org.jetbrains.compose.resources.stringResource

/**
 * Shared composable lambdas used by the episode details screen.
 */
internal object ComposableSingletonsEpisodeDetails {
    /**
     * Private and read only through relatedRecommendationsSection, which passes it as the section title content.
     */
    private val relatedRecommendationsTitle = @Composable {
        // The label is resolved with stringResource during composition, so it follows the app's
        // current resource strings.
        Text(text = stringResource(lang.subject_episode_related_recommendations))
    }
    /**
     * Wraps the private title lambda in SectionTitle, so no caller builds the text itself.
     */
    val relatedRecommendationsSection: @Composable LazyItemScope.() -> Unit = {
        SectionTitle(title = relatedRecommendationsTitle)
    }
    /**
     * The 8.dp start padding moves the label away from whatever sits before it in its container.
     */
    val selectMediaSourceTitle = @Composable { Text(text = stringResource(lang.subject_episode_select_media_source), modifier = Modifier.padding(start = 8.dp)) }
    val danmakuListHeader: @Composable LazyItemScope.() -> Unit = {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(bottom = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // weight(1f) lets the text take all width the row has left. The title is a literal
            // here, not a lang resource.
            Text(text = "弹幕列表", modifier = Modifier.weight(1f), style = MaterialTheme.typography.titleLarge)
        }
    }
    /**
     * Fills a slot that needs RowScope content but should draw nothing.
     */
    val emptyRowContent: @Composable RowScope.() -> Unit = {}
    /**
     * The height equals the bottom safe-drawing inset. heightIn(min = Dp.Hairline) keeps it at
     * least a hairline when that inset is 0.dp.
     */
    val bottomInsetSpacer: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.windowInsetsBottomHeight(AniWindowInsets.safeDrawing).heightIn(min = Dp.Hairline)) }
}
