/*
 * Draws the exploration landing page from three section StateFlows of ExplorationPageViewModel,
 * collected with lifecycle awareness, under a top bar with search and settings actions. Each
 * section goes through SectionRow, which picks exactly one view for its current state. Retry on
 * any section calls vm.reload, which reloads all three sections. A subject tap passes the subject
 * id up through onOpenSubject, and the page itself keeps no navigation state.
 */
package me.him188.ani.app.ui.exploration

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import me.him188.ani.app.ui.adaptive.AniTopAppBar
import me.him188.ani.app.ui.foundation.AsyncImage
import me.him188.ani.app.ui.lang.Lang
import me.him188.ani.app.ui.lang.exploration_empty
import me.him188.ani.app.ui.search.LoadErrorCard
import org.jetbrains.compose.resources.stringResource
import me.him188.ani.app.ui.exploration.ExplorationPageSingletons as Singletons

/**
 * The landing page: trending subjects with the schedule button, the subjects being watched and the
 * recommendations. The top bar opens search and settings; a subject opens by [onOpenSubject].
 */
@Composable
fun ExplorationPage(
    vm: ExplorationPageViewModel,
    onSearch: () -> Unit,
    onSettings: () -> Unit,
    onSchedule: () -> Unit,
    onOpenSubject: (subjectId: Long) -> Unit,
    onLogin: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val trending by vm.trending.collectAsStateWithLifecycle()
    val continueWatching by vm.continueWatching.collectAsStateWithLifecycle()
    val recommendations by vm.recommendations.collectAsStateWithLifecycle()
    Column(modifier.fillMaxSize()) {
        AniTopAppBar(
            title = Singletons.topBarTitle,
            navigationIcon = Singletons.noNavigationIcon,
            actions = {
                IconButton(onSearch, content = Singletons.searchIcon)
                IconButton(onSettings, content = Singletons.settingsIcon)
            },
        )
        // The inner column scrolls vertically as a whole, while each loaded section scrolls
        // horizontally in its own LazyRow; the top bar stays outside the scroll.
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 16.dp)) {
            // The title takes weight(1f), which pushes the schedule button to the row's end.
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                SectionTitle(Singletons.trendingTitle, Modifier.weight(1f))
                FilledTonalButton(onSchedule, content = Singletons.scheduleButtonContent)
            }
            // The tag strings become test tags on each loaded LazyRow, so tests can find a section
            // by name.
            SectionRow(trending, onOpenSubject, vm::reload, onLogin, "trending")
            SectionTitle(Singletons.continueWatchingTitle)
            SectionRow(continueWatching, onOpenSubject, vm::reload, onLogin, "continue-watching")
            SectionTitle(Singletons.recommendationsTitle)
            SectionRow(recommendations, onOpenSubject, vm::reload, onLogin, "recommendations")
            Spacer(Modifier.height(16.dp))
        }
    }
}

@Composable
private fun SectionTitle(title: @Composable () -> Unit, modifier: Modifier = Modifier) {
    Column(modifier.padding(vertical = 12.dp)) {
        ProvideTextStyle(MaterialTheme.typography.titleMedium, title)
    }
}

@Composable
private fun SectionRow(
    section: ExplorationSection,
    onOpenSubject: (Long) -> Unit,
    onRetry: () -> Unit,
    onLogin: () -> Unit,
    tag: String,
) {
    // Order matters here. An error wins even while loading is still true, and the empty text shows
    // only once loading is false and there is no error. A fresh ExplorationSection (loading true,
    // no error) therefore shows the progress bar.
    when {
        section.error != null -> LoadErrorCard(section.error, onRetry, onLogin = onLogin)
        section.loading -> LinearProgressIndicator(Modifier.fillMaxWidth())
        section.items.isEmpty() -> Text(stringResource(Lang.exploration_empty))
        else -> LazyRow(Modifier.testTag(tag), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // Keying by subject id keeps each card's state tied to its subject when the list
            // changes, so ids must be unique within one section. nameCn is shown when present, and
            // name is used when it is null.
            items(section.items, key = { it.id }) { subject ->
                SubjectCard(subject.nameCn ?: subject.name, subject.imageLarge, { onOpenSubject(subject.id) })
            }
        }
    }
}

/**
 * A subject's cover (when it has one) and name.
 */
@Composable
fun SubjectCard(title: String, imageUrl: String?, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // The card has a fixed 140×100dp size. The image takes whatever height is left after the
    // title, which can use up to three lines, via weight(1f).
    Card(modifier.size(width = 140.dp, height = 100.dp).clickable(onClick = onClick)) {
        Column(Modifier.padding(12.dp)) {
            // Without a URL no image slot is added, so the title sits alone in the card.
            if (imageUrl != null) AsyncImage(imageUrl, null, Modifier.fillMaxWidth().weight(1f))
            Text(title, style = MaterialTheme.typography.titleSmall, maxLines = 3, overflow = TextOverflow.Ellipsis)
        }
    }
}
