/*
 * Builds the editing page for one JSON API media source. On the left, a scrollable form edits a
 * JsonApiConfigState that writes into a SaveableStorage. On the right, test panes drive a
 * JsonApiMediaSourceTester. Each edit marks the storage dirty, and Save writes the serialized
 * arguments back through the manager. The search config derived from the form is pushed to the
 * tester whenever it changes. The panes then feed the tester a keyword and an episode sort, then a
 * picked subject index, then a picked episode, and each pane shows the result of the step before
 * it.
 */
package me.him188.ani.app.ui.settings.mediasource.jsonapi.edit

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.launch
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiChannelFormatDeclared
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiChannelFormatGrouped
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiDeclaredChannel
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiMediaSourceArguments
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiMediaSourceEngine
import me.him188.ani.app.domain.mediasource.manager.MediaSourceInstance
import me.him188.ani.app.domain.mediasource.manager.MediaSourceManager
import me.him188.ani.app.domain.mediasource.test.TestEpisodeListResult
import me.him188.ani.app.domain.mediasource.test.TestSubjectSearchResult
import me.him188.ani.app.domain.mediasource.test.jsonapi.JsonApiMediaSourceTester
import me.him188.ani.app.ui.adaptive.AniTopAppBar
import me.him188.ani.app.ui.foundation.widgets.FastLinearProgressIndicator
import me.him188.ani.app.ui.foundation.widgets.LocalToaster
import me.him188.ani.app.ui.foundation.widgets.Toaster
import me.him188.ani.app.ui.lang.Lang
import me.him188.ani.app.ui.lang.settings_mediasource_jsonapi_auto_match
import me.him188.ani.app.ui.lang.settings_mediasource_jsonapi_base_url
import me.him188.ani.app.ui.lang.settings_mediasource_jsonapi_channel_format
import me.him188.ani.app.ui.lang.settings_mediasource_jsonapi_declared_channels
import me.him188.ani.app.ui.lang.settings_mediasource_jsonapi_edit_title
import me.him188.ani.app.ui.lang.settings_mediasource_jsonapi_episode_url_template
import me.him188.ani.app.ui.lang.settings_mediasource_jsonapi_fallback_to_first
import me.him188.ani.app.ui.lang.settings_mediasource_jsonapi_headers
import me.him188.ani.app.ui.lang.settings_mediasource_jsonapi_list_video_url
import me.him188.ani.app.ui.lang.settings_mediasource_jsonapi_match_episode_sort
import me.him188.ani.app.ui.lang.settings_mediasource_jsonapi_name
import me.him188.ani.app.ui.lang.settings_mediasource_jsonapi_name_template
import me.him188.ani.app.ui.lang.settings_mediasource_jsonapi_referer
import me.him188.ani.app.ui.lang.settings_mediasource_jsonapi_request_url
import me.him188.ani.app.ui.lang.settings_mediasource_jsonapi_save
import me.him188.ani.app.ui.lang.settings_mediasource_jsonapi_saved
import me.him188.ani.app.ui.lang.settings_mediasource_jsonapi_section_general
import me.him188.ani.app.ui.lang.settings_mediasource_jsonapi_section_play
import me.him188.ani.app.ui.lang.settings_mediasource_jsonapi_section_search
import me.him188.ani.app.ui.lang.settings_mediasource_jsonapi_section_subject
import me.him188.ani.app.ui.lang.settings_mediasource_jsonapi_select_aliases
import me.him188.ani.app.ui.lang.settings_mediasource_jsonapi_select_candidate_channel
import me.him188.ani.app.ui.lang.settings_mediasource_jsonapi_select_candidates
import me.him188.ani.app.ui.lang.settings_mediasource_jsonapi_select_channel_name
import me.him188.ani.app.ui.lang.settings_mediasource_jsonapi_select_channels
import me.him188.ani.app.ui.lang.settings_mediasource_jsonapi_select_episodes
import me.him188.ani.app.ui.lang.settings_mediasource_jsonapi_select_id
import me.him188.ani.app.ui.lang.settings_mediasource_jsonapi_select_items
import me.him188.ani.app.ui.lang.settings_mediasource_jsonapi_select_name
import me.him188.ani.app.ui.lang.settings_mediasource_jsonapi_select_sort
import me.him188.ani.app.ui.lang.settings_mediasource_jsonapi_select_video_url
import me.him188.ani.app.ui.lang.settings_mediasource_jsonapi_subject_url_template
import me.him188.ani.app.ui.lang.settings_mediasource_jsonapi_test_episode_sort
import me.him188.ani.app.ui.lang.settings_mediasource_jsonapi_test_episodes
import me.him188.ani.app.ui.lang.settings_mediasource_jsonapi_test_error
import me.him188.ani.app.ui.lang.settings_mediasource_jsonapi_test_invalid
import me.him188.ani.app.ui.lang.settings_mediasource_jsonapi_test_keyword
import me.him188.ani.app.ui.lang.settings_mediasource_jsonapi_test_play
import me.him188.ani.app.ui.lang.settings_mediasource_jsonapi_test_subjects
import me.him188.ani.app.ui.lang.settings_mediasource_jsonapi_unknown_variables
import me.him188.ani.app.ui.lang.settings_mediasource_jsonapi_user_agent
import me.him188.ani.app.ui.lang.settings_mediasource_jsonapi_video_headers
import me.him188.ani.app.ui.settings.mediasource.jsonapi.play.JsonApiPlayPaneContent
import me.him188.ani.app.ui.settings.mediasource.jsonapi.play.JsonApiPlayState
import me.him188.ani.app.ui.settings.mediasource.rss.SaveableStorage
import me.him188.ani.datasources.api.EpisodeSort
import me.him188.ani.datasources.api.source.MediaSourceConfig
import me.him188.ani.datasources.api.source.deserializeArgumentsOrNull
import me.him188.ani.utils.ktor.ScopedHttpClient
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

/**
 * The editor of one JSON API source [instance]: its config on the left, saved back through
 * [manager], and the step-by-step test of the config being edited on the right.
 */
@Composable
fun EditJsonApiMediaSourcePage(
    instance: MediaSourceInstance,
    manager: MediaSourceManager,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Tied to this composition, so any save or snackbar coroutine still running is cancelled when
    // the page leaves.
    val scope = rememberCoroutineScope()
    val snackbar = remember { SnackbarHostState() }
    // showSnackbar suspends until the snackbar is dismissed, so each toast is launched in its own
    // coroutine instead of blocking the caller.
    val toaster = remember(snackbar) { Toaster { text -> scope.launch { snackbar.showSnackbar(text) } } }
    // The same serializer both reads the stored arguments and writes them back, so a saved config
    // is read again in the same format.
    val serializer = JsonApiMediaSourceArguments.serializer()
    // Keyed on instanceId, so switching to another instance rebuilds the storage from that
    // instance's saved config. A config that does not deserialize falls back to the default
    // arguments.
    val storage = remember(instance.instanceId) {
        SaveableStorage(
            instance.save.config.deserializeArgumentsOrNull(serializer) ?: JsonApiMediaSourceArguments.Default,
            onSave = { manager.updateConfig(instance.instanceId, MediaSourceConfig.serializeArguments(serializer, it)) },
        )
    }
    // Rebuilt whenever storage is, so the form never edits a storage that belongs to another
    // instance.
    val state = remember(storage) { JsonApiConfigState(storage, mutableStateOf(true)) }
    // Remembered with no key, so one tester with its own HTTP client lives as long as this
    // composition, even across instance changes.
    val tester = remember { JsonApiMediaSourceTester(JsonApiMediaSourceEngine(ScopedHttpClient())) }
    // snapshotFlow emits only when the read value differs from the last one, so the tester gets
    // each distinct search config. A null config is pushed too.
    LaunchedEffect(state, tester) {
        snapshotFlow { state.searchConfigState.value }.collect { tester.setSearchConfig(it) }
    }
    // Read during composition because stringResource is composable and cannot be called inside the
    // coroutine that Save launches.
    val savedText = stringResource(Lang.settings_mediasource_jsonapi_saved)

    // Descendants that read LocalToaster show their messages on this page's snackbar.
    CompositionLocalProvider(LocalToaster provides toaster) {
        Scaffold(
            modifier,
            topBar = {
                AniTopAppBar(
                    title = { Text(stringResource(Lang.settings_mediasource_jsonapi_edit_title)) },
                    navigationIcon = { IconButton(onBack) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, null) } },
                    actions = {
                        TextButton(
                            {
                                // The toast comes only after save returns, so a save that throws
                                // shows no toast. save clears isDirty, which disables this button
                                // until the next edit.
                                scope.launch {
                                    storage.save()
                                    toaster.toast(savedText)
                                }
                            },
                            enabled = storage.isDirty,
                        ) { Text(stringResource(Lang.settings_mediasource_jsonapi_save)) }
                    },
                )
            },
            snackbarHost = { SnackbarHost(snackbar) },
        ) { padding ->
            Row(Modifier.padding(padding).fillMaxHeight(), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                // Equal weights split the width in half between the form and the test panes.
                JsonApiConfigForm(state, Modifier.weight(1f).fillMaxHeight())
                JsonApiTestPanes(state, tester, Modifier.weight(1f).fillMaxHeight())
            }
        }
    }
}

/**
 * Every field reads its value from state and writes edits straight back to it, so each keystroke
 * updates the stored value. Error flags and unknown-variable lists also come from state, and Field
 * only renders them.
 */
@Composable
private fun JsonApiConfigForm(state: JsonApiConfigState, modifier: Modifier = Modifier) {
    // Scrolls because the four sections together are taller than most windows.
    Column(
        modifier.verticalScroll(rememberScrollState()).padding(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Section(Lang.settings_mediasource_jsonapi_section_general)
        Field(Lang.settings_mediasource_jsonapi_name, state.displayName, { state.displayName = it })
        Field(Lang.settings_mediasource_jsonapi_base_url, state.baseUrl, { state.baseUrl = it })
        Field(Lang.settings_mediasource_jsonapi_headers, state.headers, { state.headers = it }, singleLine = false)
        Field(Lang.settings_mediasource_jsonapi_user_agent, state.userAgent, { state.userAgent = it })
        // Toggles the enabled flag inside the autoMatch group rather than a flag at the top level.
        CheckRow(Lang.settings_mediasource_jsonapi_auto_match, state.autoMatch.enabled) { state.autoMatch.enabled = it }

        // The search request, then the JSONPath selectors applied to its response, each marked red
        // when state flags it.
        Section(Lang.settings_mediasource_jsonapi_section_search)
        RequestFields(state.searchRequest)
        Field(Lang.settings_mediasource_jsonapi_select_items, state.selectItems, { state.selectItems = it }, state.selectItemsIsError)
        Field(Lang.settings_mediasource_jsonapi_select_name, state.selectName, { state.selectName = it }, state.selectNameIsError)
        Field(Lang.settings_mediasource_jsonapi_select_id, state.selectId, { state.selectId = it }, state.selectIdIsError)
        Field(Lang.settings_mediasource_jsonapi_select_aliases, state.selectAliases, { state.selectAliases = it }, state.selectAliasesIsError)
        // Template fields also list any variables the template does not know.
        Field(
            Lang.settings_mediasource_jsonapi_subject_url_template, state.subjectUrlTemplate, { state.subjectUrlTemplate = it },
            state.subjectUrlTemplateIsError, state.subjectUrlTemplateUnknownVariables,
        )

        Section(Lang.settings_mediasource_jsonapi_section_subject)
        RequestFields(state.subjectRequest)
        Text(stringResource(Lang.settings_mediasource_jsonapi_channel_format), style = MaterialTheme.typography.labelLarge)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // One chip per format. Exactly one chip is selected, the one whose id equals
            // channelFormatId, and clicking a chip switches which field group is shown below.
            state.allChannelFormats.forEach { format ->
                FilterChip(
                    selected = state.channelFormatId == format.id,
                    onClick = { state.channelFormatId = format.id },
                    label = { Text(format.id.value) },
                )
            }
        }
        // Only the chosen format's fields are shown. An id matching neither branch shows nothing.
        when (state.channelFormatId) {
            JsonApiChannelFormatGrouped.id -> with(state.channelFormatGrouped) {
                Field(Lang.settings_mediasource_jsonapi_select_channels, selectChannels, { selectChannels = it }, selectChannelsIsError)
                Field(Lang.settings_mediasource_jsonapi_select_channel_name, selectChannelName, { selectChannelName = it }, selectChannelNameIsError)
            }

            JsonApiChannelFormatDeclared.id -> with(state.channelFormatDeclared) {
                // Keeps the user's exact text, including blank lines and half-typed entries, so it
                // is not re-rendered from the parsed channels on each keystroke. With no key, this
                // text is built once from the channels and not rebuilt if they change elsewhere. A
                // channel whose match equals its name is shown as the bare name, otherwise as
                // name=match. For example, (A, A) and (B, b2) become "A\nB=b2".
                var text by remember {
                    mutableStateOf(channels.joinToString("\n") { if (it.match == it.name) it.name else "${it.name}=${it.match}" })
                }
                Field(Lang.settings_mediasource_jsonapi_declared_channels, text, { lines ->
                    text = lines
                    // Each non-blank trimmed line becomes one channel. The name is the text before
                    // the first '=' and the match is the text after it; a line with no '=' matches
                    // on its own name. For example, " B = b2 " gives (B, b2), "A" gives (A, A),
                    // and "C=x=y" gives (C, x=y).
                    channels = lines.lines().map { it.trim() }.filter { it.isNotEmpty() }.map { line ->
                        val name = line.substringBefore('=').trim()
                        JsonApiDeclaredChannel(name, line.substringAfter('=', name).trim())
                    }
                }, channelsIsError, singleLine = false)
            }
        }
        // The episode fields apply to the subject response, whichever channel format is chosen.
        with(state.episodes) {
            Field(Lang.settings_mediasource_jsonapi_select_episodes, selectEpisodes, { selectEpisodes = it }, selectEpisodesIsError)
            Field(Lang.settings_mediasource_jsonapi_select_name, selectName, { selectName = it }, selectNameIsError)
            Field(Lang.settings_mediasource_jsonapi_select_id, selectId, { selectId = it }, selectIdIsError)
            Field(Lang.settings_mediasource_jsonapi_select_sort, selectSort, { selectSort = it }, selectSortIsError)
            Field(
                Lang.settings_mediasource_jsonapi_match_episode_sort, matchEpisodeSortFromName, { matchEpisodeSortFromName = it },
                matchEpisodeSortFromNameIsError,
            )
            Field(Lang.settings_mediasource_jsonapi_name_template, nameTemplate, { nameTemplate = it }, nameTemplateIsError, nameTemplateUnknownVariables)
            Field(
                Lang.settings_mediasource_jsonapi_episode_url_template, episodeUrlTemplate, { episodeUrlTemplate = it },
                episodeUrlTemplateIsError, episodeUrlTemplateUnknownVariables,
            )
            Field(Lang.settings_mediasource_jsonapi_list_video_url, selectVideoUrl, { selectVideoUrl = it }, selectVideoUrlIsError)
        }

        // The play stage has its own request, selectors, referer and headers for the video.
        Section(Lang.settings_mediasource_jsonapi_section_play)
        RequestFields(state.playRequest)
        Field(Lang.settings_mediasource_jsonapi_select_candidates, state.selectCandidates, { state.selectCandidates = it }, state.selectCandidatesIsError)
        Field(
            Lang.settings_mediasource_jsonapi_select_candidate_channel, state.selectCandidateChannel, { state.selectCandidateChannel = it },
            state.selectCandidateChannelIsError,
        )
        Field(Lang.settings_mediasource_jsonapi_select_video_url, state.selectVideoUrl, { state.selectVideoUrl = it }, state.selectVideoUrlIsError)
        CheckRow(Lang.settings_mediasource_jsonapi_fallback_to_first, state.fallbackToFirstCandidate) { state.fallbackToFirstCandidate = it }
        Field(Lang.settings_mediasource_jsonapi_referer, state.referer, { state.referer = it })
        // Multi-line, like the general headers, and checked for unknown template variables.
        Field(
            Lang.settings_mediasource_jsonapi_video_headers, state.videoHeaders, { state.videoHeaders = it },
            state.videoHeadersIsError, state.videoHeadersUnknownVariables, singleLine = false,
        )
    }
}

/**
 * Shows only the request URL, with its error flag and unknown-variable hint.
 */
@Composable
private fun RequestFields(request: RequestConfigState) {
    Field(Lang.settings_mediasource_jsonapi_request_url, request.url, { request.url = it }, request.urlIsError, request.urlUnknownVariables)
}

/**
 * The top padding separates one group of fields from the one above it.
 */
@Composable
private fun Section(title: StringResource) {
    Text(stringResource(title), style = MaterialTheme.typography.titleMedium, modifier = Modifier.padding(top = 12.dp))
}

@Composable
private fun CheckRow(label: StringResource, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Checkbox(checked, onCheckedChange)
        Text(stringResource(label))
    }
}

/**
 * The one text field used by the whole form. The supporting line appears only when
 * unknownVariables is non-empty and shows them comma-joined; for example, [foo, bar] becomes "foo,
 * bar".
 */
@Composable
private fun Field(
    label: StringResource,
    value: String,
    onValueChange: (String) -> Unit,
    isError: Boolean = false,
    unknownVariables: List<String> = emptyList(),
    singleLine: Boolean = true,
) {
    OutlinedTextField(
        value, onValueChange,
        Modifier.fillMaxWidth(),
        label = { Text(stringResource(label)) },
        isError = isError,
        singleLine = singleLine,
        supportingText = if (unknownVariables.isEmpty()) null else {
            { Text(stringResource(Lang.settings_mediasource_jsonapi_unknown_variables, unknownVariables.joinToString())) }
        },
    )
}

/** The test: a keyword and an episode, then the found subjects, the picked subject's episodes, and the picked episode's play result. */
@Composable
private fun JsonApiTestPanes(state: JsonApiConfigState, tester: JsonApiMediaSourceTester, modifier: Modifier = Modifier) {
    // Saveable, so the test inputs survive recreation. The sort starts at "1" so an episode query
    // exists from the start.
    var keyword by rememberSaveable { mutableStateOf("") }
    var sort by rememberSaveable { mutableStateOf("1") }
    // Not saveable, and starts at 0, so the first subject is highlighted until another is clicked.
    var selectedSubject by remember { mutableIntStateOf(0) }
    // null while the form has no valid search config, and then the query passes null for both
    // options.
    val autoMatch = state.searchConfigState.value?.autoMatch
    // Restarts when either the keyword or the auto-match options change. A blank keyword clears
    // the query instead of searching for nothing.
    LaunchedEffect(keyword, autoMatch) {
        if (keyword.isBlank()) {
            tester.clearSubjectQuery()
        } else {
            tester.setSubjectQuery(
                JsonApiMediaSourceTester.SubjectQuery(keyword, autoMatch?.searchUseOnlyFirstWord, autoMatch?.searchRemoveSpecial),
            )
        }
    }
    // A blank sort sends nothing, so the previous episode query stays in force. For example, " 12
    // " becomes EpisodeSort("12").
    LaunchedEffect(sort) {
        sort.trim().takeIf { it.isNotEmpty() }?.let { tester.setEpisodeQuery(JsonApiMediaSourceTester.EpisodeQuery(EpisodeSort(it))) }
    }

    Column(modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedTextField(
                keyword, { keyword = it }, Modifier.weight(2f),
                label = { Text(stringResource(Lang.settings_mediasource_jsonapi_test_keyword)) }, singleLine = true,
            )
            OutlinedTextField(
                sort, { sort = it }, Modifier.weight(1f),
                label = { Text(stringResource(Lang.settings_mediasource_jsonapi_test_episode_sort)) }, singleLine = true,
            )
        }

        val subjectRunning by tester.subjectSearchRunning.isRunning.collectAsStateWithLifecycle(false)
        // Stays null until the first search result arrives, and null shows an empty pane.
        val subjects by tester.subjectSelectionResultFlow.collectAsStateWithLifecycle(null)
        Pane(Lang.settings_mediasource_jsonapi_test_subjects, subjectRunning) {
            when (val result = subjects) {
                is TestSubjectSearchResult.Success -> LazyColumn {
                    itemsIndexed(result.subjects) { index, subject ->
                        ListItem(
                            headlineContent = { Text(subject.title) },
                            supportingContent = { Text(subject.url) },
                            leadingContent = { MatchIcon(subject.isMatch) },
                            modifier = Modifier.clickable {
                                // The local index only drives the highlight; the tester needs its
                                // own copy to search that subject's episodes.
                                selectedSubject = index
                                tester.setSubjectIndex(index)
                            },
                            tonalElevation = if (index == selectedSubject) 4.dp else 0.dp,
                        )
                    }
                }

                TestSubjectSearchResult.InvalidConfig -> Text(stringResource(Lang.settings_mediasource_jsonapi_test_invalid))
                is TestSubjectSearchResult.ApiError -> ErrorText(result.e)
                is TestSubjectSearchResult.UnknownError -> ErrorText(result.e)
                null -> {}
            }
        }

        val episodeRunning by tester.episodeSearchRunning.isRunning.collectAsStateWithLifecycle(false)
        val episodeResult by tester.episodeListSelectionResultFlow.collectAsStateWithLifecycle(null)
        // The list comes from its own flow, and episodeResult only decides which branch renders
        // it.
        val episodes by tester.testEpisodesFlow.collectAsStateWithLifecycle(emptyList())
        // Compared by equality with each list item to choose which row to highlight.
        var selectedEpisode by remember { mutableStateOf<Any?>(null) }
        Pane(Lang.settings_mediasource_jsonapi_test_episodes, episodeRunning) {
            when (val result = episodeResult) {
                is TestEpisodeListResult.Success -> LazyColumn {
                    itemsIndexed(episodes) { _, episode ->
                        val presentation = episode.presentation
                        ListItem(
                            headlineContent = { Text(presentation.name) },
                            supportingContent = { Text(listOfNotNull(presentation.channel, presentation.url).joinToString(" · ")) },
                            leadingContent = { MatchIcon(presentation.isMatch) },
                            modifier = Modifier.clickable {
                                selectedEpisode = episode
                                // Starts the play step for this episode, and the play pane shows
                                // its outcome.
                                tester.setPlayEpisode(episode)
                            },
                            tonalElevation = if (episode == selectedEpisode) 4.dp else 0.dp,
                        )
                    }
                }

                TestEpisodeListResult.InvalidConfig -> Text(stringResource(Lang.settings_mediasource_jsonapi_test_invalid))
                is TestEpisodeListResult.ApiError -> ErrorText(result.e)
                is TestEpisodeListResult.UnknownError -> ErrorText(result.e)
                null -> {}
            }
        }

        Section(Lang.settings_mediasource_jsonapi_test_play)
        // Keyed on tester, so the play state is not rebuilt on recomposition. Weight 1f gives it
        // an equal share of the column's height with both panes.
        JsonApiPlayPaneContent(remember(tester) { JsonApiPlayState(tester) }, Modifier.weight(1f))
    }
}

/**
 * As a ColumnScope extension it can take weight 1f, so the subject pane, the episode pane and the
 * play pane share the height left below the inputs. The progress bar sits under the title while
 * its step runs.
 */
@Composable
private fun ColumnScope.Pane(title: StringResource, isRunning: Boolean, content: @Composable () -> Unit) {
    Section(title)
    FastLinearProgressIndicator(isRunning, Modifier.fillMaxWidth(), 0, 300)
    HorizontalDivider()
    Column(Modifier.weight(1f).fillMaxWidth()) { content() }
}

/**
 * A match gets a primary-tinted check and anything else a plain cross. Neither icon has a content
 * description.
 */
@Composable
private fun MatchIcon(isMatch: Boolean) {
    if (isMatch) Icon(Icons.Rounded.Check, null, tint = MaterialTheme.colorScheme.primary) else Icon(Icons.Rounded.Close, null)
}

/**
 * Falls back to toString when the throwable has no message, so the text is never blank.
 */
@Composable
private fun ErrorText(e: Throwable) {
    Text(
        stringResource(Lang.settings_mediasource_jsonapi_test_error, e.message ?: e.toString()),
        color = MaterialTheme.colorScheme.error,
    )
}
