/*
 * Builds the notification center as a list-detail scaffold over NotificationCenterViewModel. The
 * list pane shows the group tabs with counts from the summary, the announcements entry and the
 * paged notifications of the chosen group. The detail pane loads the notification whose id is the
 * navigator's detail content key. Clicking a row marks it read through the view model, then
 * navigates to that id, and the detail pane starts a new load for it. notificationItems picks what
 * the list shows when it is empty: a placeholder, a login card, an error card or the empty state.
 */
package me.him188.ani.app.ui.notification

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Campaign
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material.icons.rounded.Notifications
import androidx.compose.material.icons.rounded.Report
import androidx.compose.material.icons.rounded.Security
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.adaptive.layout.ListDetailPaneScaffoldRole
import androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator
import androidx.compose.material3.adaptive.navigation.rememberListDetailPaneScaffoldNavigator
import androidx.compose.runtime.Composable

import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItemsWithLifecycle
import androidx.paging.compose.itemKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import me.him188.ani.app.data.models.notification.AppNotification
import me.him188.ani.app.data.models.notification.AppNotificationContent
import me.him188.ani.app.data.models.notification.NotificationGroup
import me.him188.ani.app.data.models.notification.NotificationIcon
import me.him188.ani.app.domain.foundation.LoadError
import me.him188.ani.app.ui.adaptive.AniListDetailPaneScaffold
import me.him188.ani.app.ui.adaptive.AniTopAppBar
import me.him188.ani.app.ui.foundation.layout.AniWindowInsets
import me.him188.ani.app.ui.foundation.theme.AniThemeDefaults
import me.him188.ani.app.ui.foundation.widgets.PullToRefreshBox
import me.him188.ani.app.ui.lang.Lang
import me.him188.ani.app.ui.lang.notification_announcements_title
import me.him188.ani.app.ui.lang.notification_detail_placeholder
import me.him188.ani.app.ui.lang.notification_detail_title
import me.him188.ani.app.ui.lang.notification_empty
import me.him188.ani.app.ui.lang.notification_empty_supporting
import me.him188.ani.app.ui.lang.notification_group_account
import me.him188.ani.app.ui.lang.notification_group_report
import me.him188.ani.app.ui.lang.notification_group_system
import me.him188.ani.app.ui.lang.notification_not_found
import me.him188.ani.app.ui.search.LoadErrorCard
import me.him188.ani.app.ui.search.isLoadingFirstPage
import me.him188.ani.app.ui.search.rememberLoadErrorState
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

/**
 * The notification center: the announcements entry, the notifications of one group at a time and
 * the one opened beside them (or instead of them, where there is room for one pane only). Above
 * them a banner offers the update while [onOpenUpdate] is given.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NotificationCenterScreen(
    vm: NotificationCenterViewModel,
    onOpenAnnouncements: () -> Unit,
    onLogin: () -> Unit,
    onOpenSettings: () -> Unit,
    onOpenUpdate: (() -> Unit)?,
    modifier: Modifier = Modifier,
    navigator: ThreePaneScaffoldNavigator<String> = rememberListDetailPaneScaffoldNavigator<String>(),
) {
    // Paged notifications collected with the lifecycle. The refresh, retry and load states used
    // below are all read from this object.
    val items = vm.notificationsPager.collectAsLazyPagingItemsWithLifecycle()
    val access by vm.access.collectAsStateWithLifecycle()
    val readOverlay by vm.readOverlay.collectAsStateWithLifecycle()
    val group by vm.group.collectAsStateWithLifecycle()
    val summary by vm.summary.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()
    // The opened notification's id is the content key of the detail destination. It is null while
    // the navigator is not on the detail pane, and the detail pane then shows its placeholder.
    val selectedId = navigator.currentDestination?.takeIf { it.pane == ListDetailPaneScaffoldRole.Detail }?.contentKey

    Surface(modifier = modifier, color = AniThemeDefaults.pageContentBackgroundColor) {
        AniListDetailPaneScaffold(
            paneNavigator = navigator,
            topBar = {
                AniTopAppBar(
                    title = notificationCenterTitle,
                    actions = {
                        IconButton(onClick = onOpenAnnouncements, modifier = Modifier.testTag("notification-open-announcements")) {
                            Icon(Icons.Outlined.Campaign, stringResource(Lang.notification_announcements_title))
                        }
                        if (access == NotificationAccess.AUTHORIZED) {
                            // Mark all read is offered only while access is AUTHORIZED.
                            IconButton(onClick = vm::markAllRead, modifier = Modifier.testTag("notification-mark-all-read")) {
                                markAllReadAction()
                            }
                        }
                        IconButton(onClick = onOpenSettings, modifier = Modifier.testTag("notification-settings"), content = settingsAction)
                    },
                    windowInsets = paneContentWindowInsets.only(WindowInsetsSides.Top + WindowInsetsSides.Horizontal),
                )
            },
            listPane = {
                Column(Modifier.fillMaxSize()) {
                    // The update banner is shown only when a callback to open the update is passed
                    // in.
                    onOpenUpdate?.let { NotificationUpdateBanner(it, Modifier.padding(16.dp, 8.dp)) }
                    // The selected index is the group's ordinal, and tabs are drawn in
                    // NotificationGroup.entries order, so the indicator lands on the tab of the
                    // current group.
                    PrimaryTabRow(selectedTabIndex = group.ordinal) {
                        NotificationGroup.entries.forEach { entry ->
                            val count = summary?.counts?.get(entry) ?: 0
                            val label = stringResource(entry.labelRes)
                            Tab(
                                selected = entry == group,
                                onClick = { vm.selectGroup(entry) },
                                text = { Text(if (count > 0) "$label $count" else label) },
                            )
                        }
                    }
                    // The refresh indicator shows only while a refresh runs with items already on
                    // screen. With no items, the list shows its own placeholders instead. A pull
                    // reloads both the pages and the badge, and is allowed only while access is
                    // AUTHORIZED.
                    PullToRefreshBox(
                        isRefreshing = items.loadState.refresh is LoadState.Loading && items.itemCount > 0,
                        onRefresh = {
                            items.refresh()
                            vm.refreshBadge()
                        },
                        modifier = Modifier.weight(1f),
                        canRefresh = access == NotificationAccess.AUTHORIZED,
                    ) {
                        LazyColumn(
                            Modifier.fillMaxSize().paneWindowInsetsPadding().testTag("notification-list"),
                            contentPadding = PaddingValues(bottom = 16.dp),
                        ) {
                            // Until the summary arrives, a placeholder holds the place of the
                            // announcements entry. Guests do not get this placeholder.
                            if (summary == null && access != NotificationAccess.GUEST) {
                                item(key = "announcements-placeholder", contentType = "announcements") {
                                    NotificationEntryPlaceholder(announcementEntryPlaceholderLeading, announcementEntryPlaceholderText)
                                }
                            }
                            // The entry appears only when the summary has a latest announcement.
                            // It is marked unread while the unread announcement count is above
                            // zero.
                            summary?.latestAnnouncement?.let { latest ->
                                item(key = "announcements", contentType = "announcements") {
                                    AnnouncementEntryItem(
                                        latest,
                                        hasUnread = (summary?.unreadAnnouncementCount ?: 0) > 0,
                                        onClick = onOpenAnnouncements,
                                    )
                                }
                            }
                            // Highlighting follows the layout parameters: where they turn it off,
                            // no row is marked selected even with a detail open. A click marks the
                            // notification read before opening its detail.
                            notificationItems(
                                items = items,
                                access = access,
                                readOverlay = readOverlay,
                                singlePane = isSinglePane,
                                selectedId = if (listDetailLayoutParameters.highlightSelectedItem) selectedId else null,
                                onClick = { notification ->
                                    vm.markRead(notification)
                                    scope.openDetail(navigator, notification.id)
                                },
                                onLogin = onLogin,
                            )
                        }
                    }
                }
            },
            detailPane = {
                NotificationDetailPaneLayout(
                    title = stringResource(Lang.notification_detail_title),
                    onNavigateBack = if (isSinglePane && navigator.canNavigateBack()) {
                        { scope.launch(start = CoroutineStart.UNDISPATCHED) { navigator.navigateBack() } }
                    } else null,
                ) {
                    // With no detail destination, the pane shows a placeholder instead of loading
                    // anything.
                    if (selectedId == null) {
                        NotificationDetailPanePlaceholder(
                            icon = Icons.Outlined.Notifications,
                            text = stringResource(Lang.notification_detail_placeholder),
                        )
                    } else {
                        // Remembered per id, so opening another notification starts a new detail
                        // flow, while recompositions for the same id keep the current one. Loading
                        // shows until that flow emits.
                        val state by remember(selectedId) { vm.notificationDetail(selectedId) }
                            .collectAsStateWithLifecycle(DetailLoadState.Loading)
                        NotificationDetail(state, onRetry = vm::retryDetail, onLogin = onLogin, modifier = Modifier.paneContentPadding())
                    }
                }
            },
            windowInsets = AniWindowInsets.safeDrawing,
        )
    }
}

/**
 * UNDISPATCHED runs navigateTo at once in the current thread, up to its first suspension, instead
 * of waiting for a dispatch.
 */
private fun CoroutineScope.openDetail(navigator: ThreePaneScaffoldNavigator<String>, id: String) {
    launch(start = CoroutineStart.UNDISPATCHED) { navigator.navigateTo(ListDetailPaneScaffoldRole.Detail, id) }
}

/**
 * Adds the rows of the paged notifications and then a footer for the append state. When the paging
 * list has no items, it adds exactly one fallback instead.
 */
private fun LazyListScope.notificationItems(
    items: LazyPagingItems<AppNotification>,
    access: NotificationAccess,
    readOverlay: ReadOverlay,
    singlePane: Boolean,
    selectedId: String?,
    onClick: (AppNotification) -> Unit,
    onLogin: () -> Unit,
) {
    if (items.itemCount == 0) {
        // The first matching case wins. LOADING access shows six placeholders, and a guest gets a
        // login card. A failed refresh gets an error card with retry, and a first page still
        // loading shows placeholders. Anything else is the empty state. Access is checked before
        // the paging state, so a guest sees the login card even when a refresh failed.
        when {
            access == NotificationAccess.LOADING -> items(count = 6, key = { "placeholder-$it" }, itemContent = notificationItemsPlaceholder)
            access == NotificationAccess.GUEST -> item(key = "login", contentType = "error") {
                LoadErrorCard(LoadError.RequiresLogin, onRetry = {}, modifier = Modifier.padding(16.dp), onLogin = onLogin)
            }

            items.loadState.refresh is LoadState.Error -> item(key = "error", contentType = "error") {
                val loadError by rememberLoadErrorState(items)
                LoadErrorCard(loadError, onRetry = { items.retry() }, modifier = Modifier.padding(16.dp), onLogin = onLogin)
            }

            items.isLoadingFirstPage() -> items(count = 6, key = { "placeholder-$it" }, itemContent = notificationItemsPlaceholder)
            else -> notificationEmptyStateItem(
                icon = Icons.Outlined.Notifications,
                title = Lang.notification_empty,
                supporting = Lang.notification_empty_supporting,
                testTag = "notification-empty",
            )
        }
        // Returning here keeps the row and append-footer parts below out of an empty list.
        return
    }

    // Keys come from notification ids, so a row keeps its state when pages load or shift around
    // it.
    items(count = items.itemCount, key = items.itemKey { it.id }, contentType = { "notification" }) { index ->
        val notification = items[index]
        // A null entry is a slot whose page has not been loaded yet, and it is drawn as a
        // placeholder row.
        if (notification == null) {
            NotificationListItemPlaceholder()
        } else {
            // Only the first line of the body is shown, and the read look is decided by
            // readOverlay.isRead rather than by the list item alone.
            val display = notification.display
            NotificationListItem(
                headline = display.title,
                supporting = display.body?.let(::firstLineOf),
                time = formatAnnouncementRowTime(notification.createdAtMillis),
                icon = display.icon.imageVector,
                read = readOverlay.isRead(notification),
                onClick = { onClick(notification) },
                modifier = Modifier.testTag("notification-item-${notification.id}"),
                selected = notification.id == selectedId,
                overline = display.overline,
                imageUrl = display.imageUrl,
            )
        }
        // Separators go only between rows, never after the last one. For example, 3 items get
        // separators after indexes 0 and 1.
        if (index < items.itemCount - 1) {
            NotificationListItemSeparator(singlePane)
        }
    }

    // The footer for loading further pages: an error card with retry on failure, one placeholder
    // row while loading, and nothing when idle.
    when (items.loadState.append) {
        is LoadState.Error -> item(key = "append-error", contentType = "error") {
            val loadError by rememberLoadErrorState(items)
            LoadErrorCard(loadError, onRetry = { items.retry() }, modifier = Modifier.padding(16.dp), onLogin = onLogin)
        }

        is LoadState.Loading -> item(key = "append-loading", contentType = "placeholder", content = notificationItemPlaceholder)
        is LoadState.NotLoading -> Unit
    }
}

@Composable
private fun NotificationDetail(
    state: DetailLoadState<AppNotification>,
    onRetry: () -> Unit,
    onLogin: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Has the same four states as the announcement page, but retry goes to the view model's
    // retryDetail.
    when (state) {
        DetailLoadState.Loading -> DetailLoadingPlaceholder(modifier)

        DetailLoadState.NotFound -> NotificationDetailPanePlaceholder(
            icon = Icons.Outlined.Notifications,
            text = stringResource(Lang.notification_not_found),
        )

        is DetailLoadState.Failed -> LoadErrorCard(state.error, onRetry = onRetry, modifier = modifier, onLogin = onLogin)
        is DetailLoadState.Loaded -> DetailContentColumn(testTag = "notification-detail", modifier = modifier) {
            val notification = state.value
            // group is null for a category fromWireValue does not match. The eyebrow then shows
            // the display overline if there is one, else an empty string.
            val group = NotificationGroup.fromWireValue(notification.category)
            // A link button is added only when the display target has a url.
            LinkedTextDetail(
                title = notification.display.title,
                publishedAtMillis = notification.createdAtMillis,
                body = notification.display.body.orEmpty(),
                eyebrow = {
                    Text(notification.display.overline ?: group?.let { stringResource(it.labelRes) }.orEmpty())
                },
                link = notification.display.target?.url?.let { url ->
                    { DetailLinkButton(url = url, testTag = "notification-detail-link") }
                },
            )
            (notification.content as? AppNotificationContent.ReportResult)?.contentSnapshot?.let {
                // Only report-result notifications that carry a content snapshot show this card,
                // and always without an author.
                ReportSnapshotCard(ReportSnapshot(author = null, text = it))
            }
        }
    }
}

/**
 * The when is exhaustive, so a new NotificationGroup entry will not compile until it is given a
 * label here.
 */
private val NotificationGroup.labelRes: StringResource
    get() = when (this) {
        NotificationGroup.SYSTEM -> Lang.notification_group_system
        NotificationGroup.REPORT -> Lang.notification_group_report
        NotificationGroup.ACCOUNT -> Lang.notification_group_account
    }

/**
 * Exhaustive like labelRes: each NotificationIcon must map to a vector before the code compiles.
 */
private val NotificationIcon.imageVector: ImageVector
    get() = when (this) {
        NotificationIcon.DEFAULT -> Icons.Rounded.Notifications
        NotificationIcon.SYSTEM -> Icons.Rounded.Info
        NotificationIcon.REPORT -> Icons.Rounded.Report
        NotificationIcon.SECURITY -> Icons.Rounded.Security
    }
