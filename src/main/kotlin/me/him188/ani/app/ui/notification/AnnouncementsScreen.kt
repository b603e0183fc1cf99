/*
 * Shows announcements in a list-detail layout backed by a paging source. The view-model overload
 * collects the pager, the access state and the read overlay. It marks loaded announcements read
 * whenever a refresh settles, then hands plain state and callbacks to the stateless overload. That
 * overload keeps the selected id in saveable state, uses it to highlight a list row, and looks up
 * the detail pane's announcement among the loaded items only. A click first reports the
 * announcement as opened. In single-pane layouts it then navigates to a separate detail
 * destination; otherwise it selects the announcement and moves the scaffold navigator to the
 * detail role.
 */
package me.him188.ani.app.ui.notification

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Campaign
import androidx.compose.material.icons.rounded.PushPin
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.adaptive.layout.ListDetailPaneScaffoldRole
import androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator
import androidx.compose.material3.adaptive.navigation.rememberListDetailPaneScaffoldNavigator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItemsWithLifecycle
import androidx.paging.compose.itemKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import me.him188.ani.app.data.models.notification.Announcement
import me.him188.ani.app.ui.adaptive.AniListDetailPaneScaffold
import me.him188.ani.app.ui.adaptive.AniTopAppBar
import me.him188.ani.app.ui.adaptive.ListDetailLayoutParameters
import me.him188.ani.app.ui.adaptive.PaneScope
import me.him188.ani.app.ui.foundation.layout.AniWindowInsets
import me.him188.ani.app.ui.foundation.theme.AniThemeDefaults
import me.him188.ani.app.ui.foundation.widgets.PullToRefreshBox
import me.him188.ani.app.ui.lang.Lang
import me.him188.ani.app.ui.lang.notification_announcement_detail_placeholder
import me.him188.ani.app.ui.lang.notification_announcement_detail_title
import me.him188.ani.app.ui.lang.notification_announcement_pinned
import me.him188.ani.app.ui.lang.notification_announcements_empty
import me.him188.ani.app.ui.lang.notification_announcements_empty_supporting
import me.him188.ani.app.ui.search.LoadErrorCard
import me.him188.ani.app.ui.search.isLoadingFirstPage
import me.him188.ani.app.ui.search.rememberLoadErrorState
import org.jetbrains.compose.resources.stringResource

/**
 * Turns the view model's flows into lifecycle-aware state and wires its methods in as callbacks
 * for the stateless overload below.
 */
@Composable
fun AnnouncementsScreen(
    vm: AnnouncementsViewModel,
    onNavigateToDetail: (id: String) -> Unit,
    onLogin: () -> Unit,
    modifier: Modifier = Modifier,
    navigator: ThreePaneScaffoldNavigator<String> = rememberListDetailPaneScaffoldNavigator<String>(),
    navigationIcon: @Composable () -> Unit = {},
    windowInsets: WindowInsets = AniWindowInsets.safeDrawing,
) {
    val items = vm.announcementsPager.collectAsLazyPagingItemsWithLifecycle()
    val access by vm.access.collectAsStateWithLifecycle()
    val readOverlay by vm.readOverlay.collectAsStateWithLifecycle()

    // Once the refresh load has finished, mark the loaded announcements as read.
    val loadState = items.loadState
    // The effect is keyed on the whole load state, so it restarts on any paging change, including
    // appends. It can therefore call markLoadedAnnouncementsRead several times for one refresh,
    // and each call must tolerate repeats.
    LaunchedEffect(loadState) {
        if (loadState.refresh is LoadState.NotLoading) {
            vm.markLoadedAnnouncementsRead()
        }
    }

    // Opening an announcement goes straight to markRead, so it is marked read whether it opens in
    // a separate destination or in the detail pane.
    AnnouncementsScreen(
        items = items,
        access = access,
        readOverlay = readOverlay,
        onOpenAnnouncement = vm::markRead,
        onRefresh = {
            // Completing the refresh triggers the mark-as-read effect above.
            items.refresh()
            vm.refreshBadge()
        },
        onNavigateToDetail = onNavigateToDetail,
        onLogin = onLogin,
        modifier = modifier,
        navigator = navigator,
        navigationIcon = navigationIcon,
        windowInsets = windowInsets,
    )
}

/**
 * Takes no view model, so it can run with prepared paging items. The selection lives only in this
 * composable, and the detail pane can show only what the pager has already loaded.
 */
@Composable
fun AnnouncementsScreen(
    items: LazyPagingItems<Announcement>,
    access: NotificationAccess,
    readOverlay: ReadOverlay,
    onOpenAnnouncement: (Announcement) -> Unit,
    onRefresh: () -> Unit,
    onNavigateToDetail: (id: String) -> Unit,
    onLogin: () -> Unit,
    modifier: Modifier = Modifier,
    navigator: ThreePaneScaffoldNavigator<String> = rememberListDetailPaneScaffoldNavigator<String>(),
    navigationIcon: @Composable () -> Unit = {},
    windowInsets: WindowInsets = AniWindowInsets.safeDrawing,
) {
    // Coroutines launched for navigation belong to this composition and are cancelled when it
    // leaves.
    val scope = rememberCoroutineScope()
    // Only the click handler reads these parameters, to choose single-pane navigation. The list
    // pane reads highlighting from its own pane scope instead.
    val layoutParameters = ListDetailLayoutParameters.calculate(navigator.scaffoldDirective)
    // Saved as a nullable String, so the selection survives recreation without a custom saver.
    var selectedId by rememberSaveable { mutableStateOf<String?>(null) }
    // The snapshot's items hold only loaded, non-null announcements, and reading them does not
    // trigger page loads. A selected id whose item has been dropped by a refresh therefore
    // resolves to no detail.
    val loadedItems = items.itemSnapshotList.items
    Surface(modifier = modifier, color = AniThemeDefaults.pageContentBackgroundColor) {
        AniListDetailPaneScaffold(
            paneNavigator = navigator,
            topBar = { AniTopAppBar(title = announcementsTopBarTitle, navigationIcon = navigationIcon, windowInsets = paneContentWindowInsets.only(WindowInsetsSides.Top + WindowInsetsSides.Horizontal)) },
            listPane = {
                AnnouncementList(
                    items = items,
                    access = access,
                    readOverlay = readOverlay,
                    selectedId = if (listDetailLayoutParameters.highlightSelectedItem) selectedId else null,
                    onClickAnnouncement = { openAnnouncement(onOpenAnnouncement, layoutParameters, onNavigateToDetail, scope, { selectedId = it }, navigator, it) },
                    onRefresh = onRefresh,
                    onLogin = onLogin,
                )
            },
            detailPane = {
                val detail = selectedId?.let { id -> loadedItems.firstOrNull { it.id == id } }
                NotificationDetailPaneLayout(
                    title = stringResource(Lang.notification_announcement_detail_title),
                    onNavigateBack = if (isSinglePane && navigator.canNavigateBack()) {
                        { scope.launch(start = CoroutineStart.UNDISPATCHED) { navigator.navigateBack() } }
                    } else null,
                ) {
                    // The branch order decides the case. For example, with ten loaded items and
                    // selectedId "x" not among them, the placeholder shows. With zero loaded
                    // items, the empty state shows even if an id is still selected.
                    when {
                        // With no match and nothing loaded, the detail pane shows the empty content.
                        detail == null && loadedItems.isNotEmpty() -> NotificationDetailPanePlaceholder(icon = Icons.Outlined.Campaign, text = stringResource(Lang.notification_announcement_detail_placeholder), modifier = Modifier.testTag("announcement-detail-placeholder"))
                        // Only this branch adds pane padding and insets, because the placeholder
                        // and empty content handle their own layout.
                        detail != null -> AnnouncementDetailContent(detail, Modifier.paneContentPadding().paneWindowInsetsPadding())
                        else -> announcementsEmptyStateContent()
                    }
                }
            },
            windowInsets = windowInsets,
        )
    }
}

/**
 * Pull-to-refresh list of announcements. While access is still loading, placeholders are shown
 * instead of an error or empty state.
 */
@Composable
private fun PaneScope.AnnouncementList(
    items: LazyPagingItems<Announcement>,
    access: NotificationAccess,
    readOverlay: ReadOverlay,
    selectedId: String?,
    onClickAnnouncement: (Announcement) -> Unit,
    onRefresh: () -> Unit,
    onLogin: () -> Unit,
) {
    // The refresh state is read once per recomposition and drives the spinner below.
    val refreshState = items.loadState.refresh
    // Pull-to-refresh is offered only after access has resolved, so a refresh cannot start before
    // it is known whether announcements can be fetched.
    val canShowRefreshIndicator = access != NotificationAccess.LOADING
    // The spinner shows only when rows already exist. For example, a refresh with itemCount 0
    // shows placeholder rows instead, and a refresh with itemCount 5 shows the indicator above the
    // existing rows.
    val refreshing = refreshState is LoadState.Loading && items.itemCount > 0
    val singlePane = isSinglePane
    // In single-pane mode the negative padding pulls the list outward against the pane's content
    // padding, on the sides and at the bottom, so rows reach further toward the edges. In two-pane
    // mode no offset applies.
    val listBleedPadding = if (singlePane) (-16).dp else 0.dp

    PullToRefreshBox(
        isRefreshing = refreshing,
        onRefresh = onRefresh,
        modifier = Modifier.fillMaxSize(),
        canRefresh = canShowRefreshIndicator,
        enabled = true,
    ) {
        LazyColumn(
            modifier = Modifier
                .paneContentPadding(horizontal = listBleedPadding, bottom = listBleedPadding)
                .paneWindowInsetsPadding()
                .fillMaxSize()
                .testTag("announcement-list"),
            contentPadding = PaddingValues(bottom = 16.dp),
        ) {
            announcementItems(
                items = items,
                access = access,
                readOverlay = readOverlay,
                singlePane = singlePane,
                selectedId = selectedId,
                onClickAnnouncement = onClickAnnouncement,
                onLogin = onLogin,
            )
        }
    }
}

/**
 * Emits exactly one state block when nothing is loaded. Otherwise it emits the rows followed by a
 * footer for the append state.
 */
private fun LazyListScope.announcementItems(
    items: LazyPagingItems<Announcement>,
    access: NotificationAccess,
    readOverlay: ReadOverlay,
    singlePane: Boolean,
    selectedId: String?,
    onClickAnnouncement: (Announcement) -> Unit,
    onLogin: () -> Unit,
) {
    if (items.itemCount == 0) {
        // Order matters: a LOADING access state shows placeholders even if refresh has already
        // failed. This keeps the error card from flashing before access is known.
        when {
            access == NotificationAccess.LOADING -> placeholderItems()
            items.loadState.refresh is LoadState.Error -> item(key = "error", contentType = "error") {
                val loadError by rememberLoadErrorState(items)
                LoadErrorCard(
                    loadError,
                    onRetry = { items.retry() },
                    modifier = Modifier.padding(16.dp),
                    onLogin = onLogin,
                )
            }

            // Any remaining case with no items that is not loading counts as truly empty and falls
            // through to the empty-state item.
            items.isLoadingFirstPage() || items.loadState.refresh is LoadState.Loading -> placeholderItems()
            else -> notificationEmptyStateItem(
                icon = Icons.Outlined.Campaign,
                title = Lang.notification_announcements_empty,
                supporting = Lang.notification_announcements_empty_supporting,
                testTag = "announcement-empty",
            )
        }
        // Returning here keeps an append footer from being added under the error, empty or
        // placeholder block.
        return
    }

    // Keys come from the announcement id, so ids must be unique across all loaded pages, because
    // the lazy list rejects duplicate keys. Paging supplies index-based keys for items that are
    // not yet loaded.
    items(
        count = items.itemCount,
        key = items.itemKey { it.id },
        contentType = { "announcement" },
    ) { index ->
        val announcement = items[index]
        // Indexing the paging items also tells the pager which position is visible, which can
        // start loading nearby pages. A null result means that slot is not loaded yet.
        if (announcement == null) {
            NotificationListItemPlaceholder()
        } else {
            AnnouncementListItem(
                announcement,
                readOverlay.isRead(announcement),
                onClick = { onClickAnnouncement(announcement) },
                modifier = Modifier.testTag(AnnouncementTestTags.item(announcement.id)),
                selected = announcement.id == selectedId,
            )
        }
        // Separators go only between rows. For example, with three items, separators follow
        // indexes 0 and 1 but not the last row.
        if (index < items.itemCount - 1) {
            NotificationListItemSeparator(singlePane)
        }
    }

    // The footer follows the append state only, so a failed or pending next page appears below the
    // rows without hiding them.
    when (val append = items.loadState.append) {
        is LoadState.Error -> item(key = "append-error", contentType = "error") {
            // Retry asks the pager to repeat the failed load. The error shown here is derived from
            // the same paging items as the refresh error.
            val loadError by rememberLoadErrorState(items)
            LoadErrorCard(
                loadError,
                onRetry = { items.retry() },
                modifier = Modifier.padding(16.dp),
                onLogin = onLogin,
            )
        }

        is LoadState.Loading -> item(key = "append-loading", contentType = "placeholder", content = announcementsItemPlaceholder)

        is LoadState.NotLoading -> Unit
    }
}

/**
 * Emits six fixed rows keyed "placeholder-0" through "placeholder-5", so they stay stable across
 * recompositions while loading.
 */
private fun LazyListScope.placeholderItems() {
    items(count = 6, key = { "placeholder-$it" }, contentType = { "placeholder" }, itemContent = announcementsItemsPlaceholder)
}

/**
 * Lays out the announcement's title, time and body under a tag eyebrow. The link button is passed
 * only when linkUrl is non-null; otherwise the link slot receives null.
 */
@Composable
fun AnnouncementDetailContent(
    announcement: Announcement,
    modifier: Modifier = Modifier,
) {
    DetailContentColumn(
        testTag = "announcement-detail",
        modifier = modifier,
    ) {
        LinkedTextDetail(
            title = announcement.title,
            publishedAtMillis = announcement.publishedAtMillis,
            body = announcement.body,
            eyebrow = { AnnouncementTagLabel(announcement) },
            link = announcement.linkUrl?.let { linkUrl ->
                { DetailLinkButton(url = linkUrl, testTag = "announcement-detail-link") }
            },
        )
    }
}

/**
 * Pinned announcements get a primary-tinted pin icon with a spoken description before the tag
 * text. Unpinned ones show the tag label alone.
 */
@Composable
fun AnnouncementTagLabel(
    announcement: Announcement,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (announcement.pinned) {
            Icon(
                imageVector = Icons.Rounded.PushPin,
                contentDescription = stringResource(Lang.notification_announcement_pinned),
                modifier = Modifier.size(16.dp),
                tint = MaterialTheme.colorScheme.primary,
            )
            Spacer(Modifier.width(4.dp))
        }
        Text(
            text = stringResource(announcement.tag.labelRes),
            style = MaterialTheme.typography.labelLarge,
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Medium,
        )
    }
}

/**
 * Reports the open first, then navigates, so the read state is recorded in both branches. In
 * single-pane mode selectedId is left unchanged, and the separate destination shows the detail.
 */
private fun openAnnouncement(
    onOpenAnnouncement: (Announcement) -> Unit,
    layoutParameters: ListDetailLayoutParameters,
    onNavigateToDetail: (String) -> Unit,
    coroutineScope: CoroutineScope,
    setSelectedId: (String) -> Unit,
    navigator: ThreePaneScaffoldNavigator<String>,
    announcement: Announcement,
) {
    onOpenAnnouncement(announcement)
    if (layoutParameters.preferSinglePane) {
        onNavigateToDetail(announcement.id)
    } else {
        setSelectedId(announcement.id)
        // UNDISPATCHED starts the navigation right away within the click, up to its first
        // suspension point, rather than waiting for the scope's dispatcher.
        coroutineScope.launch(start = CoroutineStart.UNDISPATCHED) { navigator.navigateTo(ListDetailPaneScaffoldRole.Detail, announcement.id) }
    }
}
