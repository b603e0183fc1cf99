/*
 * Renders one danmaku provider's match result as a single row: a status icon, the provider id, a
 * description that takes the leftover width and, once matched, a danmaku count. Both `when` blocks
 * switch on the same State, so a new State subtype has to be handled in each.
 */
package me.him188.ani.app.ui.subject.episode.details.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import me.him188.ani.app.ui.episode.danmaku.MatchingDanmakuPresenter.State
import me.him188.ani.app.ui.lang.Lang
import me.him188.ani.app.ui.lang.episode_danmaku_count
import me.him188.ani.app.ui.lang.episode_danmaku_matching
import me.him188.ani.app.ui.lang.episode_danmaku_no_match
import me.him188.ani.danmaku.api.provider.DanmakuProviderId
import org.jetbrains.compose.resources.stringResource

/**
 * A provider's match: the state's icon (pending while matching, a cross when nothing matched), the provider,
 * the matched subject and episode (or why there is none) and how many danmaku it has.
 */
@Composable
fun DanmakuMatchInfoGrid(providerId: DanmakuProviderId, state: State, count: Int, modifier: Modifier = Modifier) {
    Row(
        modifier.fillMaxWidth().padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The `when` only picks one of the shared lambdas, and the trailing () invokes it. NoMatch
        // and Failed share the close icon, and Matched picks emptyLambda instead of an icon.
        when (state) {
            State.Matching -> ComposableSingletonsDanmakuMatchInfoGrid.scheduleIconLambda
            State.NoMatch, is State.Failed -> ComposableSingletonsDanmakuMatchInfoGrid.closeIconLambda
            is State.Matched -> ComposableSingletonsDanmakuMatchInfoGrid.emptyLambda
        }()
        Text(providerId.value, style = MaterialTheme.typography.labelLarge)
        // Failed shows its own message rather than a localized string, and Matched joins subject
        // and episode names with one space.
        Text(
            when (state) {
                State.Matching -> stringResource(Lang.episode_danmaku_matching)
                State.NoMatch -> stringResource(Lang.episode_danmaku_no_match)
                is State.Failed -> state.message
                is State.Matched -> "${state.match.subjectName} ${state.match.episodeName}"
            },
            Modifier.weight(1f),
        )
        // The count is drawn only for Matched; in the other states the count argument is ignored,
        // so a NoMatch row passed 0 shows no count text at all.
        if (state is State.Matched) Text(stringResource(Lang.episode_danmaku_count, count))
    }
}
