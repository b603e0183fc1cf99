/*
 * Renders the outcome of a JSON API play-link test as a scrolling pane, with a thin progress bar
 * driven by state.isRunning above a lazy list built from state.result. The result is narrowed to
 * either a Success or an EpisodeListVideo case. The summary row turns that result into one status
 * message. Request, response and candidate sections appear only for Success, and a single
 * pre-selected candidate appears when an episode-list URL exists. Code blocks and candidate rows
 * all send clicks through one copy lambda, which launches a coroutine to put the text on the
 * clipboard and show a toast.
 */
package me.him188.ani.app.ui.settings.mediasource.jsonapi.play

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.OpenInBrowser
import androidx.compose.material.icons.rounded.PriorityHigh
import androidx.compose.material.icons.rounded.Verified
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemColors
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboard
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.launch
import kotlin.collections.buildList
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiPreparedRequest
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiVideoCandidate
import me.him188.ani.app.domain.mediasource.test.jsonapi.JsonApiPlayTestResult
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import me.him188.ani.app.ui.foundation.layout.paneHorizontalPadding
import me.him188.ani.app.ui.foundation.widgets.FastLinearProgressIndicator
import me.him188.ani.app.ui.foundation.widgets.LocalToaster
import me.him188.ani.app.ui.lang.lang
import me.him188.ani.app.ui.lang.settings_mediasource_copied
import me.him188.ani.app.ui.lang.settings_mediasource_jsonapi_play_candidates
import me.him188.ani.app.ui.lang.settings_mediasource_jsonapi_play_copy
import me.him188.ani.app.ui.lang.settings_mediasource_jsonapi_play_episode_list_no_video
import me.him188.ani.app.ui.lang.settings_mediasource_jsonapi_play_fallback
import me.him188.ani.app.ui.lang.settings_mediasource_jsonapi_play_from_episode_list
import me.him188.ani.app.ui.lang.settings_mediasource_jsonapi_play_no_candidate
import me.him188.ani.app.ui.lang.settings_mediasource_jsonapi_play_not_found
import me.him188.ani.app.ui.lang.settings_mediasource_jsonapi_play_not_json
import me.him188.ani.app.ui.lang.settings_mediasource_jsonapi_play_request
import me.him188.ani.app.ui.lang.settings_mediasource_jsonapi_play_response
import me.him188.ani.app.ui.lang.settings_mediasource_jsonapi_play_selected
import me.him188.ani.app.ui.lang.settings_mediasource_jsonapi_play_status
import org.jetbrains.compose.resources.stringResource

/**
 * 播放链接测试 pane 的内容区域.
 */
@Composable
fun JsonApiPlayPaneContent(
    state: JsonApiPlayState,
    modifier: Modifier = Modifier,
    horizontalPadding: Dp = currentWindowAdaptiveInfo().windowSizeClass.paneHorizontalPadding,
    itemColors: ListItemColors = ListItemDefaults.colors(),
) {
    Column(modifier) {
        // Starts as false until the flow emits, so the indicator stays hidden on first
        // composition.
        val isRunning by state.isRunning.collectAsStateWithLifecycle(false)
        // The Box has a fixed 4dp height whether or not the indicator is showing, so the list
        // below does not move when a run starts or stops.
        Box(Modifier.height(4.dp), contentAlignment = Alignment.Center) {
            FastLinearProgressIndicator(isRunning, Modifier, 0, 300)
        }

        // Null until the first result arrives; in that state only the summary item is emitted, and
        // it draws nothing.
        val result by state.result.collectAsStateWithLifecycle(null)
        // Each safe cast yields null when the result is null or of another kind, and that null
        // decides which list sections below are emitted.
        val success = result as? JsonApiPlayTestResult.Success
        val episodeList = result as? JsonApiPlayTestResult.EpisodeListVideo

        val clipboard = LocalClipboard.current
        val toaster = LocalToaster.current
        val scope = rememberCoroutineScope()
        // Resolved here because stringResource is composable and cannot be called inside the
        // launched coroutine.
        val copiedText = stringResource(lang.settings_mediasource_copied)
        // Each copy launches a new coroutine in a scope tied to this composition, so pending
        // copies are cancelled when the pane leaves composition.
        val copy: (String) -> Unit = { text ->
            scope.launch { clipboard.copyText(text, toaster, copiedText) }
        }

        // There is no top padding here because the summary item adds its own 20dp top padding.
        val contentPadding = PaddingValues(start = horizontalPadding, end = horizontalPadding, bottom = 16.dp)

        LazyColumn(
            contentPadding = contentPadding,
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // summary
            item("summary") {
                // The item is always emitted under the fixed key "summary", even when the row
                // draws nothing.
                PlaySummaryRow(result, Modifier.padding(top = 20.dp))
            }

            // The episode-list URL is wrapped as a candidate with no channel match and marked
            // selected, so it gets the check icon and the "selected" label but no channel text.
            episodeList?.videoUrl?.let { url ->
                item("episode-list-video") {
                    CandidateItem(
                        candidate = JsonApiVideoCandidate(channelMatch = null, url = url),
                        isSelected = true,
                        onCopy = copy,
                        colors = itemColors,
                    )
                }
            }

            // The request, response and candidate sections exist only for a Success result.
            if (success != null) {
                item("request") {
                    PlayRequestCard(success.request, onCopy = copy, Modifier.fillMaxWidth())
                }
                item("response") {
                    PlayResponseCard(success, onCopy = copy, Modifier.fillMaxWidth())
                }
                // With no parsed video, both the candidate title and the rows are skipped.
                success.video?.let { video ->
                    item("candidates-title") {
                        Text(
                            stringResource(
                                lang.settings_mediasource_jsonapi_play_candidates,
                                video.candidates.size,
                            ),
                            style = MaterialTheme.typography.titleMedium,
                        )
                    }
                    // Keys follow the index ("candidate-0", "candidate-1", ...), so they stay
                    // unique and cannot clash with the fixed keys of the other items.
                    items(count = video.candidates.size, key = { "candidate-$it" }) { index ->
                        val candidate = video.candidates[index]
                        CandidateItem(
                            candidate = candidate,
                            isSelected = candidate == video.selected,
                            onCopy = copy,
                            colors = itemColors,
                        )
                    }
                }
            }
        }
    }
}

/**
 * 视频获取概览行.
 */
@Composable
private fun PlaySummaryRow(
    result: JsonApiPlayTestResult?,
    modifier: Modifier = Modifier,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier,
    ) {
        ProvideTextStyle(MaterialTheme.typography.titleMedium) {
            val success = result as? JsonApiPlayTestResult.Success
            val video = success?.video
            val selected = video?.selected
            // Branch order matters. The checks narrow step by step (success, then response, then
            // video, then selected), which is what lets later branches read video.isFallback and
            // selected.url without null checks.
            when {
                result is JsonApiPlayTestResult.EpisodeListVideo -> {
                    // An episode-list result without a URL shows an error; with a URL it shows a
                    // verified message instead of the URL itself.
                    if (result.videoUrl == null) {
                        Icon(
                            Icons.Rounded.PriorityHigh,
                            null,
                            tint = MaterialTheme.colorScheme.error,
                        )
                        Text(stringResource(lang.settings_mediasource_jsonapi_play_episode_list_no_video))
                    } else {
                        Icon(
                            Icons.Rounded.Verified,
                            null,
                            tint = MaterialTheme.colorScheme.primary,
                        )
                        Text(stringResource(lang.settings_mediasource_jsonapi_play_from_episode_list))
                    }
                }

                // Covers a null result or any kind other than the two handled here, leaving the
                // row empty.
                success == null -> {}
                success.response == null -> {
                    Icon(Icons.Rounded.PriorityHigh, null, tint = MaterialTheme.colorScheme.error)
                    Text(stringResource(lang.settings_mediasource_jsonapi_play_not_found))
                }

                video == null -> {
                    Icon(Icons.Rounded.PriorityHigh, null, tint = MaterialTheme.colorScheme.error)
                    Text(stringResource(lang.settings_mediasource_jsonapi_play_not_json))
                }

                selected == null -> {
                    Icon(Icons.Rounded.PriorityHigh, null, tint = MaterialTheme.colorScheme.error)
                    Text(stringResource(lang.settings_mediasource_jsonapi_play_no_candidate))
                }

                // A fallback selection is a warning in the tertiary colour rather than an error.
                video.isFallback -> {
                    Icon(Icons.Rounded.PriorityHigh, null, tint = MaterialTheme.colorScheme.tertiary)
                    Text(stringResource(lang.settings_mediasource_jsonapi_play_fallback))
                }

                else -> {
                    Icon(Icons.Rounded.Verified, null, tint = MaterialTheme.colorScheme.primary)
                    // The selected URL is capped at two lines so a long link cannot stretch the
                    // summary.
                    Text(
                        text = selected.url,
                        maxLines = 2,
                    )
                }
            }
        }
    }
}

@Composable
private fun PlayRequestCard(
    request: JsonApiPreparedRequest,
    onCopy: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            stringResource(lang.settings_mediasource_jsonapi_play_request),
            style = MaterialTheme.typography.titleMedium,
        )
        CodeBlock(
            text = "${request.method} ${request.url}",
            onCopy = onCopy,
        )
        // The header block is left out when there are no headers. Each header pair becomes a
        // "name: value" line, for example ("Accept", "application/json") becomes "Accept:
        // application/json".
        if (request.headers.isNotEmpty()) {
            CodeBlock(
                text = request.headers.joinToString("\n") { (name, value) -> "$name: $value" },
                onCopy = onCopy,
            )
        }
        // The body block appears only when the request has a body.
        request.body?.let { body ->
            CodeBlock(text = body, onCopy = onCopy)
        }
    }
}

@Composable
private fun PlayResponseCard(
    success: JsonApiPlayTestResult.Success,
    onCopy: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // With no response, nothing is drawn and the "response" list item stays empty.
    val response = success.response ?: return
    // The preview keeps the first 4,000 characters, so a 10,000-character body shows 4,000, while
    // the copy action still passes all 10,000.
    Column(modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                stringResource(lang.settings_mediasource_jsonapi_play_response),
                style = MaterialTheme.typography.titleMedium,
            )
            // The status is shown beside the title in the outline colour.
            Text(
                stringResource(lang.settings_mediasource_jsonapi_play_status, response.status),
                style = MaterialTheme.typography.labelLarge,
                color = MaterialTheme.colorScheme.outline,
            )
        }
        // Only a preview is shown, but copying yields the full body
        CodeBlock(
            text = response.body.take(4_000),
            onCopy = { onCopy(response.body) },
        )
    }
}

@Composable
private fun CodeBlock(
    text: String,
    onCopy: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Gives the click action an accessibility label.
    val copyLabel = stringResource(lang.settings_mediasource_jsonapi_play_copy)
    // clickable comes before horizontalScroll, so the whole full-width box copies on tap. softWrap
    // is false, so long lines scroll sideways instead of wrapping.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClickLabel = copyLabel) { onCopy(text) }
            .horizontalScroll(rememberScrollState()),
        contentAlignment = Alignment.TopStart,
    ) {
        // The 8dp padding sits inside the scrolling content, so it moves together with the text.
        Text(
            text = text,
            modifier = Modifier.padding(8.dp),
            fontFamily = FontFamily.Monospace,
            softWrap = false,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

@Composable
private fun CandidateItem(
    candidate: JsonApiVideoCandidate,
    isSelected: Boolean,
    onCopy: (String) -> Unit,
    colors: ListItemColors,
    modifier: Modifier = Modifier,
) {
    // The trailing button opens the candidate URL through this handler, while a tap on the row
    // copies the URL instead.
    val uriHandler = LocalUriHandler.current
    // A selected candidate shows its URL in the primary colour with a check icon; every other
    // candidate keeps the default colour and shows a close icon.
    ListItem(
        headlineContent = {
            Text(
                text = candidate.url,
                color = if (isSelected) MaterialTheme.colorScheme.primary else Color.Unspecified,
            )
        },
        modifier = modifier.clickable { onCopy(candidate.url) },
        supportingContent = {
            val parts = buildList {
                // The supporting line joins the channel match and the selected label with " · ",
                // for example a match plus selection gives "match · selected". When both are
                // absent the list is empty and no supporting text is shown.
                candidate.channelMatch?.let { add(it) }
                if (isSelected) add(stringResource(lang.settings_mediasource_jsonapi_play_selected))
            }
            if (parts.isNotEmpty()) {
                Text(parts.joinToString(" · "))
            }
        },
        leadingContent = {
            if (isSelected) {
                // The icons carry no content description, so the selected state is conveyed by the
                // label in the supporting line.
                Icon(Icons.Rounded.Check, null, tint = MaterialTheme.colorScheme.primary)
            } else {
                Icon(Icons.Rounded.Close, null)
            }
        },
        trailingContent = {
            IconButton({ uriHandler.openUri(candidate.url) }) { Icon(Icons.Rounded.OpenInBrowser, null) }
        },
        colors = colors,
    )
}
