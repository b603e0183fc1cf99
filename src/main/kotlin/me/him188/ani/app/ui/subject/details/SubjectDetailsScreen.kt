/*
 * Shows a subject's details page with a header and three tabs (details, episodes and comments),
 * and swaps to a person page when one is chosen. SubjectDetailsRoute owns the SubjectDetailsState
 * and the chosen person id, and it wraps episode opening so that playback history is recorded.
 * SubjectDetailsScreen collects the subject, collection-status, progress, airing, rating and
 * character flows, turning their failures into one LoadError shown in the header. A retry counter
 * rebuilds those flows when it is bumped. DetailsTab lists the summary, characters, staff and
 * related subjects, and CommentsTab lists the paged comments.
 */
package me.him188.ani.app.ui.subject.details

import me.him188.ani.app.data.models.episode.EpisodeCollectionInfo
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.paging.compose.collectAsLazyPagingItems
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import me.him188.ani.app.data.models.subject.SubjectCollectionInfo
import me.him188.ani.app.data.repository.playback.PlaybackHistoryRepository
import me.him188.ani.app.domain.foundation.LoadError
import me.him188.ani.app.domain.session.SessionState
import me.him188.ani.app.domain.session.SessionStateProvider
import me.him188.ani.app.ui.adaptive.AniTopAppBar
import me.him188.ani.app.ui.adaptive.AniTopAppBarDefaults
import me.him188.ani.app.ui.lang.Lang
import me.him188.ani.app.ui.lang.notification_back
import me.him188.ani.app.ui.lang.subject_details_all_characters
import me.him188.ani.app.ui.lang.subject_details_characters
import me.him188.ani.app.ui.lang.subject_details_no_comments
import me.him188.ani.app.ui.lang.subject_details_progress
import me.him188.ani.app.ui.lang.subject_details_related_subjects
import me.him188.ani.app.ui.lang.subject_details_self_rating
import me.him188.ani.app.ui.lang.subject_details_staff
import me.him188.ani.app.ui.lang.subject_details_tab_comments
import me.him188.ani.app.ui.lang.subject_details_tab_details
import me.him188.ani.app.ui.lang.subject_details_tab_episodes
import me.him188.ani.app.ui.search.LoadErrorCard
import me.him188.ani.app.ui.subject.details.layout.emptyLazyItem
import me.him188.ani.app.ui.subject.details.layout.loginToCollectButtonContent
import me.him188.ani.app.ui.subject.details.layout.openInNewIcon
import me.him188.ani.app.ui.subject.details.sections.EpisodesSection
import me.him188.ani.app.ui.subject.details.state.SubjectDetailsState
import me.him188.ani.app.ui.subject.person.PeopleDetailsRoute
import org.jetbrains.compose.resources.stringResource
import org.koin.mp.KoinPlatform

/**
 * The subject details page of [subjectId], with the person page of a character's actor or a staff member reached
 * from it. Opening an episode records it in the playback history and calls [onOpenEpisode]; [onLogin] opens login.
 */
@Composable
fun SubjectDetailsRoute(
    subjectId: Int,
    onBack: () -> Unit,
    onLogin: () -> Unit,
    modifier: Modifier = Modifier,
    onOpenEpisode: (SubjectCollectionInfo, EpisodeCollectionInfo) -> Unit = { _, _ -> },
) {
    // rememberSaveable keyed on subjectId keeps the open person through state saving and
    // restoring, and clears it when the subject changes.
    var personId by rememberSaveable(subjectId) { mutableStateOf<Int?>(null) }
    val scope = rememberCoroutineScope()
    // A new state, with its own flows, is built only when subjectId changes. The second argument
    // is taken from Koin, with its type inferred from the constructor.
    val state = remember(subjectId) { SubjectDetailsState(subjectId, KoinPlatform.getKoin().get()) }
    val history = remember { KoinPlatform.getKoin().get<PlaybackHistoryRepository>() }
    // While a person is chosen, only the person page is composed. The state and history above are
    // remembered before this return, so they persist. SubjectDetailsScreen's own remembered
    // values, such as the error and retry, start fresh when back clears the id.
    personId?.let { id ->
        PeopleDetailsRoute(id, onBack = { personId = null }, modifier)
        return
    }
    SubjectDetailsScreen(
        state,
        onBack,
        onLogin,
        onOpenPerson = { personId = it },
        onOpenEpisode = { subject, episode ->
            // The record outlives this page, which the episode page replaces at once.
            scope.launch(NonCancellable) { history.recordPlayback(subject, episode) }
            onOpenEpisode(subject, episode)
        },
        modifier,
    )
}

@Composable
fun SubjectDetailsScreen(
    state: SubjectDetailsState,
    onBack: () -> Unit,
    onLogin: () -> Unit,
    onOpenPerson: (Int) -> Unit,
    onOpenEpisode: (SubjectCollectionInfo, EpisodeCollectionInfo) -> Unit,
    modifier: Modifier = Modifier,
) {
    // One error slot is shared by every caught flow below. The last failure written is the one
    // shown by the card in the header.
    var error by remember(state) { mutableStateOf<LoadError?>(null) }
    // Bumping retry changes the key of each remember(state, retry), so those flows are rebuilt and
    // collected from the start. For example, after a failure retry goes from 0 to 1, and the five
    // subject flows here plus DetailsTab's two character flows restart.
    var retry by remember(state) { mutableStateOf(0) }
    // catch ends the flow after recording the error, so the collection keeps its last value, or
    // null, until a retry.
    val collection by remember(state, retry) {
        state.subjectCollectionFlow.catch { error = LoadError.fromException(it) }
    }.collectAsState(null)
    // A shared handler for the remaining flows and for DetailsTab, writing the same error slot.
    val onError: (Throwable) -> Unit = { error = LoadError.fromException(it) }
    val isCollected by remember(state, retry) { state.isCollected.catch { onError(it) } }.collectAsState(false)
    val progress by remember(state, retry) { state.progressInfo.catch { onError(it) } }.collectAsState(null)
    val airing by remember(state, retry) { state.airingInfo.catch { onError(it) } }.collectAsState(null)
    val selfRating by remember(state, retry) { state.selfRatingInfo.catch { onError(it) } }.collectAsState(null)
    // Not keyed on state or retry, so the session flow is collected for as long as the screen is
    // composed.
    val loggedIn by remember { KoinPlatform.getKoin().get<SessionStateProvider>().stateFlow }.collectAsState()
    // The page count is fixed at 3 and must match tabTitles and the pager's branches below. Any
    // page past 1 falls through to comments.
    val pagerState = rememberPagerState { 3 }
    val tabTitles = listOf(Lang.subject_details_tab_details, Lang.subject_details_tab_episodes, Lang.subject_details_tab_comments)

    SubjectDetailsSingleColumnPage(
        topBar = {
            AniTopAppBar(
                title = { AniTopAppBarDefaults.Title(collection?.subjectInfo?.displayName.orEmpty()) },
                navigationIcon = {
                    IconButton(onBack) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, stringResource(Lang.notification_back)) }
                },
                actions = {
                    // The subject's web page opens in the browser.
                    val uriHandler = LocalUriHandler.current
                    IconButton({ uriHandler.openUri("https://bgm.tv/subject/${state.subjectId}") }, content = openInNewIcon)
                },
            )
        },
        header = {
            Column(Modifier.padding(horizontal = 16.dp)) {
                // Retry clears the error first and then bumps the counter, so the card hides while
                // the flows restart.
                LoadErrorCard(error, onRetry = { error = null; retry++ }, onLogin = onLogin)
                // Any session state other than Valid shows the login-to-collect button.
                if (loggedIn !is SessionState.Valid) Button(onLogin, Modifier.testTag("login-to-collect"), content = loginToCollectButtonContent)
                // Until the collection loads, the header shows only the error card and, when
                // applicable, the login button.
                val c = collection ?: return@Column
                Text(c.subjectInfo.name, style = MaterialTheme.typography.titleMedium)
                progress?.let {
                    // The total prefers the airing info's episode count and falls back to the
                    // number of episodes in the collection. For example, 3 watched with no airing
                    // info and 12 episodes gives 3 and 12.
                    Text(stringResource(Lang.subject_details_progress, it.watchedCount, airing?.episodeCount ?: c.episodes.size))
                }
                if (isCollected) Text(c.collectionType.name)
                // A score of zero or below counts as unrated and shows nothing.
                selfRating?.takeIf { it.score > 0 }?.let { Text(stringResource(Lang.subject_details_self_rating, it.score)) }
            }
        },
        content = {
            SubjectDetailsContentTabRow(pagerState, tabTitles.size, { Text(stringResource(tabTitles[it])) })
            HorizontalPager(pagerState, Modifier.fillMaxSize()) { page ->
                when (page) {
                    // DetailsTab gets retry and onError so that its own flows join the same error
                    // and retry cycle.
                    0 -> DetailsTab(state, collection, onOpenPerson, retry, onError)
                    // Before the collection loads, the episodes page is left blank.
                    1 -> collection?.let { c ->
                        EpisodesSection(
                            c.episodes, { onOpenEpisode(c, it) },
                            Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
                        )
                    }

                    else -> CommentsTab(state)
                }
            }
        },
        modifier = modifier,
    )
}

@Composable
private fun DetailsTab(state: SubjectDetailsState, collection: SubjectCollectionInfo?, onOpenPerson: (Int) -> Unit, retry: Int, onError: (Throwable) -> Unit) {
    // Starts as an empty list, so the character section is empty until the exposed characters
    // arrive.
    val characters by remember(state, retry) { state.exposedCharacters.catch { onError(it) } }.collectAsState(emptyList())
    // Switches between the exposed characters and the full paged list; it resets to the exposed
    // ones when the state changes.
    var allCharacters by remember(state) { mutableStateOf(false) }
    // Keyed on retry like the screen's flows. The staff and related paging below are not keyed on
    // retry, so a retry does not restart them.
    val all = remember(state, retry) { state.charactersPaging.catch { onError(it) } }.collectAsLazyPagingItems()
    val staff = state.staffPaging.collectAsLazyPagingItems()
    val related = state.relatedSubjectsPaging.collectAsLazyPagingItems()
    LazyColumn(Modifier.fillMaxSize().testTag("subject-details")) {
        item { Text(collection?.subjectInfo?.summary.orEmpty(), Modifier.padding(16.dp)) }
        item { SectionHeader(stringResource(Lang.subject_details_characters)) }
        // The full list reads every index loaded so far in one pass, and entries still null as
        // placeholders are dropped.
        val shown = if (allCharacters) List(all.itemCount) { all[it] }.filterNotNull() else characters
        // Each character becomes its own lazy item, with one button per actor that opens that
        // person's page.
        shown.forEach { character ->
            item {
                ListItem(
                    headlineContent = { Text(character.displayName) },
                    supportingContent = {
                        character.actors.forEach { actor ->
                            TextButton({ onOpenPerson(actor.personId) }) { Text(actor.displayName) }
                        }
                    },
                )
            }
        }
        item {
            TextButton({ allCharacters = !allCharacters }, Modifier.padding(horizontal = 8.dp).testTag("all-characters")) {
                Text(stringResource(Lang.subject_details_all_characters))
            }
        }
        item { SectionHeader(stringResource(Lang.subject_details_staff)) }
        // A null entry, not yet loaded, renders as an empty item.
        items(staff.itemCount) { index ->
            val person = staff[index] ?: return@items
            TextButton({ onOpenPerson(person.personInfo.personId) }) { Text(person.personInfo.displayName) }
        }
        item { SectionHeader(stringResource(Lang.subject_details_related_subjects)) }
        items(related.itemCount) { index ->
            related[index]?.let { ListItem(headlineContent = { Text(it.displayName) }, supportingContent = { Text(it.relation) }) }
        }
        item(content = emptyLazyItem)
    }
}

@Composable
private fun CommentsTab(state: SubjectDetailsState) {
    val comments = state.commentsPaging.collectAsLazyPagingItems()
    LazyColumn(Modifier.fillMaxSize()) {
        // An item count of zero also occurs before the first page loads, so the no-comments text
        // can show while loading.
        if (comments.itemCount == 0) item { Text(stringResource(Lang.subject_details_no_comments), Modifier.padding(16.dp)) }
        items(comments.itemCount) { index ->
            val comment = comments[index] ?: return@items
            ListItem(headlineContent = { Text(comment.authorName) }, supportingContent = { Text(comment.content) })
        }
    }
}

@Composable
private fun SectionHeader(text: String) {
    // The padding is 16 dp at the start, 12 at the top, 16 at the end and 4 at the bottom, so the
    // header sits closer to the items below it.
    Text(text, Modifier.fillMaxWidth().padding(16.dp, 12.dp, 16.dp, 4.dp), style = MaterialTheme.typography.titleMedium)
}
