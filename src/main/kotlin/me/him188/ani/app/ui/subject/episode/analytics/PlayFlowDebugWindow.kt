/*
 * Draws a debug view of play-flow sessions taken from a PlayFlowDebugLog, either as a draggable
 * floating shell or as a plain window. The shell keeps a minimized flag and a pixel offset that
 * stays within the free space. When expanded, it hosts the window inside a saveable state holder,
 * so the tab and the opened session survive a minimize and expand. The window collects the session
 * list and picks one session: the last one on the live tab, or the one whose id was opened on the
 * history tab. The timeline groups that session's events by attempt, colors each node by its step
 * and outcome, and follows the newest event until the user scrolls away.
 */
package me.him188.ani.app.ui.subject.episode.analytics

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.BugReport
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.FilledTonalIconButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalClipboard
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.launch
import me.him188.ani.app.domain.player.analytics.PlayFlowDebugEvent
import me.him188.ani.app.domain.player.analytics.PlayFlowDebugLog
import me.him188.ani.app.domain.player.analytics.PlayFlowDebugSession
import me.him188.ani.app.domain.player.analytics.PlayFlowStep
import me.him188.ani.app.tools.formatDateTime
import me.him188.ani.app.ui.lang.Lang
import me.him188.ani.app.ui.lang.play_flow_debug_attempt
import me.him188.ani.app.ui.lang.play_flow_debug_close
import me.him188.ani.app.ui.lang.play_flow_debug_copy
import me.him188.ani.app.ui.lang.play_flow_debug_empty
import me.him188.ani.app.ui.lang.play_flow_debug_follow
import me.him188.ani.app.ui.lang.play_flow_debug_minimize
import me.him188.ani.app.ui.lang.play_flow_debug_session_summary
import me.him188.ani.app.ui.lang.play_flow_debug_tab_history
import me.him188.ani.app.ui.lang.play_flow_debug_tab_live
import me.him188.ani.app.ui.lang.play_flow_debug_title
import org.jetbrains.compose.resources.stringResource
import kotlin.math.roundToInt

/**
 * Upper bounds only: the expanded window is shrunk with minOf when the available space is smaller.
 */
private val WINDOW_WIDTH = 380.dp
private val WINDOW_HEIGHT = 560.dp
/**
 * The minimized button is a square of this side, so the slack is much larger while minimized.
 */
private val MINIMIZED_SIZE = 56.dp

/**
 * 可拖动的调试浮层，固定在右上角起始；可最小化为带事件计数的按钮，展开时显示 [PlayFlowDebugWindow]。
 */
@Composable
fun PlayFlowDebugFloatingWindow(
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
    log: PlayFlowDebugLog = PlayFlowDebugLog.global,
) {
    // Saveable, so the minimized choice survives recreation, while the drag offset below is plain
    // remember and returns to the top-right corner.
    var minimized by rememberSaveable { mutableStateOf(false) }
    // Lets the expanded window's rememberSaveable state, such as the tab and the opened session,
    // be saved when it leaves composition on minimize and restored on expand.
    val windowStateHolder = rememberSaveableStateHolder()

    // maxWidth and maxHeight here are measured inside the 8dp padding, and they feed the slack
    // computation.
    BoxWithConstraints(modifier.fillMaxSize().padding(8.dp)) {
        // With a maxWidth of 300dp, the width becomes 300dp, slackX becomes 0, and horizontal
        // dragging is pinned to x = 0.
        val width = if (minimized) MINIMIZED_SIZE else minOf(WINDOW_WIDTH, maxWidth)
        val height = if (minimized) MINIMIZED_SIZE else minOf(WINDOW_HEIGHT, maxHeight)
        val density = LocalDensity.current
        // Free space left around the window, in pixels; the offset is kept within it.
        val slackX = with(density) { (maxWidth - width).roundToPx() }
        // With a maxHeight of 800dp and the 560dp window at density 2, the slack is 240dp, which
        // is 480px, so y may range from 0 to 480.
        val slackY = with(density) { (maxHeight - height).roundToPx() }

        var offset by remember { mutableStateOf(IntOffset.Zero) }
        // Re-clamped on every recomposition, so a stored offset is pulled back in when the bounds
        // shrink. For example, a minimized button dragged to x = -600 is expanded with slackX 200,
        // and x becomes -200.
        offset = offset.clampTo(slackX, slackY)

        // Keyed on both slacks so the gesture coroutine restarts with the new bounds; otherwise it
        // would keep clamping against the values captured when it started.
        val dragModifier = Modifier.pointerInput(slackX, slackY) {
            // Consumes each change so parents don't also react to the drag.
            detectDragGestures { change, dragAmount ->
                change.consume()
                // Each drag delta is rounded to whole pixels, added to the current offset, and
                // clamped again before it is stored.
                offset = (offset + IntOffset(dragAmount.x.roundToInt(), dragAmount.y.roundToInt()))
                    .clampTo(slackX, slackY)
            }
        }
        // TopEnd alignment plus an offset means negative x moves left and positive y moves down.
        // The lambda form of offset reads the state during placement.
        val placement = Modifier
            .align(Alignment.TopEnd)
            .offset { offset }
            .size(width, height)

        // While minimized, the button gets both the click and the drag modifier, so the whole
        // button is the drag handle.
        if (minimized) {
            // Collected here as well because the expanded window, which normally collects it,
            // isn't composed while minimized.
            val sessions by log.sessions.collectAsStateWithLifecycle()
            // The last session counts as the latest, which matches the live tab's choice.
            val session = sessions.lastOrNull()
            MinimizedButton(
                eventCount = session?.events?.size ?: 0,
                onClick = { minimized = false },
                modifier = placement.then(dragModifier),
            )
        } else {
            // A single fixed key, so each expand restores the same saved window state.
            windowStateHolder.SaveableStateProvider("window") {
                // Only the placement goes on the whole window; the drag modifier is handed down so
                // that only the title bar starts a drag.
                PlayFlowDebugWindow(
                    log = log,
                    onClose = onClose,
                    modifier = placement,
                    onMinimize = { minimized = true },
                    dragModifier = dragModifier,
                )
            }
        }
    }
}

@Composable
private fun MinimizedButton(eventCount: Int, onClick: () -> Unit, modifier: Modifier = Modifier) {
    FilledTonalIconButton(onClick = onClick, modifier = modifier.testTag("playFlowDebugMinimized")) {
        BadgedBox(
            badge = {
                if (eventCount > 0) {
                    // No badge is drawn when there is no session or the latest session has zero
                    // events.
                    Badge { Text(eventCount.toString()) }
                }
            },
        ) {
            Icon(Icons.Default.BugReport, contentDescription = null)
        }
    }
}

/**
 * The window is anchored at the top end, so x may only move left (negative) and y only down (positive).
 */
private fun IntOffset.clampTo(slackX: Int, slackY: Int): IntOffset =
    IntOffset(x.coerceIn(-slackX, 0), y.coerceIn(0, slackY))

/**
 * 播放流程调试窗口。
 *
 * - 「实时」页签：展示最新的播放会话及其事件时间轴。
 * - 「历史」页签：列出全部会话（新的在前），点击进入详情、左上角箭头返回。
 *
 * 标题栏可复制当前查看的会话；传入 [dragModifier] 时标题栏同时作为拖动把手。
 */
@Composable
fun PlayFlowDebugWindow(
    log: PlayFlowDebugLog,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
    onMinimize: (() -> Unit)? = null,
    dragModifier: Modifier = Modifier,
) {
    // The whole session list. The live tab treats its last element as the newest, and the history
    // tab lists it in reverse.
    val sessions by log.sessions.collectAsStateWithLifecycle()
    // Tab index: 0 is live and 1 is history. Any other value falls into the history branches
    // below.
    var tab by rememberSaveable { mutableStateOf(0) }
    // Null while the history list is showing; otherwise, the id of the session opened from it.
    var openedHistorySessionId by rememberSaveable { mutableStateOf<String?>(null) }

    // Looked up by playSessionId, which is what rememberSaveable keeps for the opened history page.
    val current = if (tab == 0) {
        // The live tab always tracks the last session, so a newly appended session replaces the
        // shown one without user action.
        sessions.lastOrNull()
    } else {
        // Yields null if nothing is opened or the id is no longer in the list, and HistoryTab then
        // falls back to the list or the empty hint.
        openedHistorySessionId?.let { id -> sessions.firstOrNull { it.playSessionId == id } }
    }

    val clipboard = LocalClipboard.current
    // The copy call runs in a coroutine launched from this composition's scope.
    val scope = rememberCoroutineScope()

    Surface(
        modifier = modifier.testTag("playFlowDebugWindow"),
        shape = RoundedCornerShape(12.dp),
        tonalElevation = 6.dp,
        shadowElevation = 8.dp,
    ) {
        // Laid out top to bottom as title bar, tab row, then the active tab's content.
        Column {
            // Title bar — also the drag handle for the floating shell.
            Row(
                modifier = dragModifier
                    .fillMaxWidth()
                    .testTag("playFlowDebugTitleBar")
                    .padding(start = 16.dp, end = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The weight takes the free width, pushing the action buttons to the end of the
                // bar.
                Text(
                    stringResource(Lang.play_flow_debug_title),
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.titleSmall,
                )
                // Copies whatever `current` is: the latest session on the live tab or the opened
                // one on history. The button is disabled when the history list is showing, because
                // `current` is then null.
                IconButton(
                    onClick = { current?.let { scope.launch { copyToClipboard(clipboard, it) } } },
                    modifier = Modifier.testTag("playFlowDebugCopy"),
                    enabled = current != null,
                ) {
                    Icon(Icons.Default.ContentCopy, contentDescription = stringResource(Lang.play_flow_debug_copy))
                }
                // The minimize button only appears when a callback is supplied, as the floating
                // shell does; standalone use gets just copy and close.
                if (onMinimize != null) {
                    IconButton(
                        onClick = onMinimize,
                        modifier = Modifier.testTag("playFlowDebugMinimize"),
                    ) {
                        Icon(Icons.Default.Remove, contentDescription = stringResource(Lang.play_flow_debug_minimize))
                    }
                }
                IconButton(onClick = onClose) {
                    Icon(Icons.Default.Close, contentDescription = stringResource(Lang.play_flow_debug_close))
                }
            }
            // The tab index is saveable, so the selected tab is kept across minimize and
            // recreation.
            TabRow(selectedTabIndex = tab) {
                Tab(
                    selected = tab == 0,
                    onClick = { tab = 0 },
                    text = { Text(stringResource(Lang.play_flow_debug_tab_live)) },
                    modifier = Modifier.testTag("playFlowDebugTabLive"),
                )
                Tab(
                    selected = tab == 1,
                    onClick = { tab = 1 },
                    text = { Text(stringResource(Lang.play_flow_debug_tab_history)) },
                    modifier = Modifier.testTag("playFlowDebugTabHistory"),
                )
            }

            // Both tabs receive the same `current` value that the title bar's copy button uses.
            if (tab == 0) {
                LiveTab(current, modifier = Modifier.fillMaxSize())
            } else {
                // Opening a session only stores its id; `current` is recomputed from the id on the
                // next recomposition and arrives back as `opened`.
                HistoryTab(
                    sessions = sessions,
                    opened = current,
                    onOpenSession = { id -> openedHistorySessionId = id },
                    onBack = { openedHistorySessionId = null },
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }
    }
}

// ----- Live tab -----

@Composable
private fun LiveTab(session: PlayFlowDebugSession?, modifier: Modifier = Modifier) {
    // Shown when the log holds no sessions yet.
    if (session == null) {
        EmptyHint(modifier)
        return
    }
    Column(modifier) {
        SessionHeader(session, modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp))
        HorizontalDivider()
        // keyed by playSessionId so a session switch resets the follow-to-bottom state
        key(session.playSessionId) {
            // The live timeline follows new events as they are appended to the latest session.
            PlayFlowTimeline(
                events = session.events,
                autoFollow = true,
                modifier = Modifier.fillMaxSize(),
            )
        }
    }
}

// ----- History tab -----

@Composable
private fun HistoryTab(
    sessions: List<PlayFlowDebugSession>,
    opened: PlayFlowDebugSession?,
    onOpenSession: (String) -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The branch order matters: an opened session wins over the list, and the empty hint only
    // shows when nothing is opened and the list is empty.
    when {
        opened != null -> Column(modifier) {
            Row(
                modifier = Modifier.padding(end = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Clearing the id makes `current` null, which drops back to the session list.
                IconButton(onClick = onBack) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                }
                // The weight lets the header take the width left after the back button.
                SessionHeader(opened, modifier = Modifier.weight(1f))
            }
            HorizontalDivider()
            // Past session is static — no follow-to-bottom.
            key(opened.playSessionId) {
                // Keyed on the session id like the live tab, so the timeline's scroll state is
                // fresh for each opened session.
                PlayFlowTimeline(
                    events = opened.events,
                    autoFollow = false,
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }

        sessions.isEmpty() -> EmptyHint(modifier)

        else -> LazyColumn(modifier) {
            // asReversed gives a reversed view of the list, so the newest (last) session is shown
            // at the top.
            val ordered = sessions.asReversed()
            // playSessionId is used as the lazy key, so ids must be unique within the list. Each
            // row shows the session header with the step of its last event beneath it, or a dash
            // if it has no events.
            itemsIndexed(ordered, key = { _, session -> session.playSessionId }) { _, session ->
                ListItem(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag(PlayFlowDebugWindowTestTags.historySession(session.playSessionId))
                        .clickable { onOpenSession(session.playSessionId) },
                    headlineContent = { SessionHeader(session) },
                    supportingContent = {
                        val last = session.events.lastOrNull()?.step ?: "—"
                        Text(last, style = MaterialTheme.typography.bodySmall, maxLines = 1)
                    },
                )
                // One divider follows every row, including the last.
                HorizontalDivider()
            }
        }
    }
}

// ----- Shared pieces -----

@Composable
private fun SessionHeader(session: PlayFlowDebugSession, modifier: Modifier = Modifier) {
    // Two lines: a localized summary with the subject id and event count, then the start time and
    // an id prefix.
    Column(modifier) {
        Text(
            stringResource(
                Lang.play_flow_debug_session_summary,
                session.subjectId,
                session.events.size,
            ),
            style = MaterialTheme.typography.bodyMedium,
        )
        // take(8) shows at most the first eight characters of the id; a shorter id is shown whole.
        Text(
            text = formatDateTime(session.startedAtMillis) + "  " + session.playSessionId.take(8),
            style = MaterialTheme.typography.bodySmall.copy(fontFamily = FontFamily.Monospace),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

@Composable
private fun EmptyHint(modifier: Modifier = Modifier) {
    Box(modifier, contentAlignment = Alignment.Center) {
        Text(
            stringResource(Lang.play_flow_debug_empty),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * Timeline list. With [autoFollow], it scrolls to the newest event whenever the event count changes, as long
 * as the user has not scrolled away from the bottom. Once the user scrolls up, following stops and a
 * "回到底部" button appears, which jumps back to the tail and resumes following. The follow state is plain UI
 * state and resets when the caller re-keys the subtree on `playSessionId`.
 *
 * "At the bottom" is judged with [LazyListState.canScrollForward]: false means the last item is in view.
 */
@Composable
fun PlayFlowTimeline(
    events: List<PlayFlowDebugEvent>,
    autoFollow: Boolean,
    modifier: Modifier = Modifier,
) {
    // Shared by the nested-scroll check, the auto-follow effect and the follow button.
    val listState = rememberLazyListState()
    // Plain state (not saveable): starts following again whenever the timeline is recreated.
    var followTail by remember { mutableStateOf(true) }
    val scope = rememberCoroutineScope()

    // Updated only by user scroll input delivered through nested scroll; programmatic scrollToItem
    // does not go through it, so auto-follow never flips this flag by itself.
    val userScrollConnection = remember(listState) {
        // Remembered per list state so the connection and the state it queries stay paired.
        object : NestedScrollConnection {
            override fun onPostScroll(
                consumed: Offset,
                available: Offset,
                source: NestedScrollSource,
            ): Offset {
                // After each user scroll step, following is on exactly when the list can't scroll
                // further forward. Dragging up turns it off and shows the button, while dragging
                // back to the end turns it on again.
                followTail = !listState.canScrollForward
                // Consumes nothing, so the scroll continues to propagate unchanged.
                return Offset.Zero
            }
        }
    }

    // Jumps to the last event whenever the event count changes while following.
    LaunchedEffect(events.size, autoFollow) {
        // Reruns only when the event count or autoFollow changes, not when followTail alone
        // changes. The jump is instant rather than animated, and it is skipped for an empty list.
        if (autoFollow && followTail && events.isNotEmpty()) listState.scrollToItem(events.lastIndex)
    }

    // Stacks the follow button over the list.
    Box(modifier, contentAlignment = Alignment.TopStart) {
        LazyColumn(
            state = listState,
            modifier = Modifier
                .fillMaxSize()
                .nestedScroll(userScrollConnection)
                .testTag("playFlowDebugTimeline"),
            contentPadding = PaddingValues(vertical = 8.dp),
        ) {
            // Event seq is the lazy key, so seq values must be unique within one session.
            itemsIndexed(events, key = { _, e -> e.seq }) { index, event ->
                val attemptChanged = index == 0 || event.episodeAttempt != events[index - 1].episodeAttempt
                // A header is drawn before the first event and wherever the attempt differs from
                // the previous event's. For attempts 1, 1, 2, headers appear before index 0 and
                // index 2; null versus non-null also counts as a change.
                if (attemptChanged) {
                    AttemptHeader(event)
                }
                // First and last flags hide the rail segment above the first node and below the
                // last.
                TimelineRow(event = event, isFirst = index == 0, isLast = index == events.lastIndex)
            }
        }

        // "回到底部" button: shown for a followed timeline that is currently not at the bottom.
        // Clicking re-enables following and jumps to the tail.
        if (autoFollow && !followTail && events.isNotEmpty()) {
            // The click sets followTail first, then animates to the tail. Because the animated
            // scroll doesn't pass through the nested-scroll connection, it doesn't clear the flag
            // again.
            FilledTonalButton(
                onClick = {
                    followTail = true
                    scope.launch { listState.animateScrollToItem(events.lastIndex) }
                },
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 12.dp)
                    .testTag("playFlowDebugFollow"),
            ) { Text(stringResource(Lang.play_flow_debug_follow)) }
        }
    }
}

@Composable
private fun AttemptHeader(event: PlayFlowDebugEvent) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Both values are read from the first event of the attempt group.
        val attempt = event.episodeAttempt
        val episodeId = event.episodeId
        // Two dividers with equal weights keep the label centered between them.
        HorizontalDivider(modifier = Modifier.weight(1f))
        // The localized label is used only when both attempt and episode id are present; otherwise
        // a dash is shown.
        val label =
            if (attempt != null && episodeId != null) {
                stringResource(Lang.play_flow_debug_attempt, attempt, episodeId)
            } else {
                "—"
            }
        Text(
            label,
            style = MaterialTheme.typography.labelSmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        HorizontalDivider(modifier = Modifier.weight(1f))
    }
}

/**
 * 一行事件：左侧竖线时间轴 + 按结果变色的节点，右侧 `#seq +Δt` + 步骤名 + 详情（mono）。失败/成功
 * 以 error / primary 色突出，便于肉眼定位慢/失败点。
 */
@Composable
private fun TimelineRow(event: PlayFlowDebugEvent, isFirst: Boolean, isLast: Boolean) {
    // Min intrinsic height bounds the row to its text column's height, which gives the rail's
    // fillMaxHeight and its weighted bottom segment a finite height to fill.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .testTag(PlayFlowDebugWindowTestTags.event(event.seq))
            .padding(horizontal = 16.dp),
    ) {
        // The node color comes from dotColor, which uses only this event's own step and outcome.
        TimelineRail(
            color = event.dotColor(),
            lineAbove = !isFirst,
            lineBelow = !isLast,
        )
        // The text column takes all the width left beside the 12dp rail.
        Column(Modifier.weight(1f).padding(start = 12.dp, top = 2.dp, bottom = 10.dp)) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                MonoLabel("#${event.seq}", MaterialTheme.typography.labelSmall)
                // tMs is printed unchanged with a "ms" suffix and a leading plus sign.
                MonoLabel("+${event.tMs} ms", MaterialTheme.typography.labelSmall)
                Text(
                    event.step,
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.SemiBold),
                )
            }
            // The details line is skipped for an empty map. Entries appear as key=value pairs
            // separated by two spaces, in the map's iteration order.
            if (event.details.isNotEmpty()) {
                MonoLabel(
                    event.details.entries.joinToString("  ") { (key, value) -> "$key=$value" },
                    MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}

@Composable
private fun MonoLabel(text: String, style: TextStyle) {
    Text(
        text,
        style = style.copy(fontFamily = FontFamily.Monospace),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}

@Composable
private fun TimelineRail(color: Color, lineAbove: Boolean, lineBelow: Boolean) {
    // The rail line uses the outlineVariant color.
    val line = MaterialTheme.colorScheme.outlineVariant
    Column(
        modifier = Modifier.width(12.dp).fillMaxHeight(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A fixed 6dp top segment keeps every node at the same height in its row. On the first row
        // it is transparent rather than removed, so the nodes stay aligned.
        Box(
            Modifier
                .width(2.dp)
                .height(6.dp)
                .background(if (lineAbove) line else Color.Transparent),
        )
        // The 10dp node sits centered on the 2dp line, inside the 12dp-wide rail column.
        Box(
            Modifier
                .size(10.dp)
                .background(color, CircleShape),
        )
        // The bottom segment takes all the remaining row height through its weight, so it runs to
        // the next row's top segment.
        Box(
            Modifier
                .width(2.dp)
                .weight(1f)
                .background(if (lineBelow) line else Color.Transparent),
        )
    }
}

// ----- Color classification -----

private val FailedSteps = setOf(
    PlayFlowStep.PLAY_ERROR,
    PlayFlowStep.TRUNCATED,
    PlayFlowStep.SOURCE_FAILED,
).map { it.value }.toSet()

/**
 * Holds step value strings, like FailedSteps, because event steps are compared as plain strings.
 */
private val GoodSteps = setOf(PlayFlowStep.PLAYBACK_STARTED.value)

/**
 * Outcomes are matched as exact, case-sensitive strings against details["outcome"].
 */
private val FailedOutcomes = setOf(
    "failed", "cancelled", "incomplete", "no_media", "timeout", "no_more_sources", "captcha_required", "rate_limited",
    "slow",
)
private val GoodOutcomes = setOf("ok", "selected", "complete", "switched")

/** 失败态用 error 色、成功态用 primary 色、其他用 outline 色；只看事件本身 step 与 details.outcome。 */
@Composable
private fun PlayFlowDebugEvent.dotColor(): Color {
    // Only a String value counts. Any other type, or a missing key, gives null, which matches
    // neither set.
    val outcome = details["outcome"] as? String
    return when {
        // Failure is checked first, so an event matching both kinds gets the error color. For
        // example, PLAYBACK_STARTED with outcome "slow" is drawn in error.
        step in FailedSteps || outcome in FailedOutcomes -> MaterialTheme.colorScheme.error
        // Reached only when no failure rule matched.
        step in GoodSteps || outcome in GoodOutcomes -> MaterialTheme.colorScheme.primary
        else -> MaterialTheme.colorScheme.outline
    }
}
