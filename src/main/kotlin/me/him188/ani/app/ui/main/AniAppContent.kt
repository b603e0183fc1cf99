/*
 * Forms the app's root shell: a navigation rail with one item per `MainScreenPage` plus an account
 * item, and a content area that shows exactly one screen. The screen is chosen from saved state
 * (page, login, schedule, subject, episode, settings tab) by the first matching branch of one
 * `when`. A rail click resets everything except the schedule flag. Child screens change the state
 * only through the callbacks passed to them. Each page's view model comes from `viewModel { }`, so
 * it outlives switching between pages.
 */
package me.him188.ani.app.ui.main

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AccountCircle
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material.icons.rounded.Notifications
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationRail
import androidx.compose.material3.NavigationRailItem
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import me.him188.ani.app.ui.cache.CacheManagementPage
import me.him188.ani.app.ui.cache.CacheManagementViewModel
import me.him188.ani.app.ui.exploration.ExplorationPage
import me.him188.ani.app.ui.exploration.ExplorationPageViewModel
import me.him188.ani.app.ui.exploration.schedule.SchedulePage
import me.him188.ani.app.ui.exploration.schedule.ScheduleViewModel
import me.him188.ani.app.ui.exploration.search.SearchPage
import me.him188.ani.app.ui.exploration.search.SearchViewModel
import me.him188.ani.app.ui.lang.Lang
import me.him188.ani.app.ui.media.cache.storage.MediaCacheMigrationHost
import me.him188.ani.app.ui.lang.exploration_search
import me.him188.ani.app.ui.lang.login_title
import me.him188.ani.app.ui.lang.main_screen_page_cache_management
import me.him188.ani.app.ui.lang.main_screen_page_exploration
import me.him188.ani.app.ui.lang.main_screen_page_notifications
import me.him188.ani.app.ui.lang.settings
import me.him188.ani.app.ui.notification.NotificationsPage
import me.him188.ani.app.ui.settings.account.ProfilePage
import me.him188.ani.app.ui.settings.SettingsScreen
import me.him188.ani.app.navigation.SettingsTab
import me.him188.ani.app.ui.subject.details.SubjectDetailsRoute
import me.him188.ani.app.ui.subject.episode.EpisodeRoute
import me.him188.ani.app.ui.subject.episode.EpisodeScreen
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

/**
 * The top-level pages of the navigation shell.
 */
enum class MainScreenPage(val title: StringResource, val icon: @Composable () -> Unit) {
    /**
     * The rail draws these in declaration order, so reordering entries reorders the rail.
     */
    Exploration(Lang.main_screen_page_exploration, homeIcon),
    Search(Lang.exploration_search, { Icon(Icons.Rounded.Search, null) }),
    CacheManagement(Lang.main_screen_page_cache_management, { Icon(Icons.Rounded.Download, null) }),
    Notifications(Lang.main_screen_page_notifications, { Icon(Icons.Rounded.Notifications, null) }),
    Settings(Lang.settings, { Icon(Icons.Rounded.Settings, null) }),
}

/**
 * The app's root: a navigation rail with the top-level pages, and the selected page beside it.
 * [unreadNotificationCount] shows as a badge on the notifications entry.
 */
@Composable
fun AniAppContent(modifier: Modifier = Modifier, unreadNotificationCount: Int = 0) {
    // These survive saved-state restoration through `rememberSaveable`.
    var page by rememberSaveable { mutableStateOf(MainScreenPage.Exploration) }
    var showLogin by rememberSaveable { mutableStateOf(false) }
    var showSchedule by rememberSaveable { mutableStateOf(false) }
    var settingsTab by rememberSaveable { mutableStateOf<SettingsTab?>(null) }
    // Held as an Int. Callers convert the Long subject ids with `toInt()`.
    var openSubject by rememberSaveable { mutableStateOf<Int?>(null) }
    // Held with plain `remember`, so unlike the flags above an open episode is lost when saved
    // state is restored.
    var episode by remember { mutableStateOf<EpisodeRoute?>(null) }
    MaterialTheme {
        Surface(modifier.fillMaxSize()) {
            // Composed on every page, ahead of the rail and content.
            MediaCacheMigrationHost()
            Row {
                NavigationRail {
                    // A rail click clears login, settings tab, subject and episode so the page
                    // opens at its root. `showSchedule` is kept, so coming back to Exploration
                    // reopens the schedule if it was open.
                    MainScreenPage.entries.forEach { entry ->
                        NavigationRailItem(
                            selected = page == entry && !showLogin,
                            onClick = {
                                page = entry
                                showLogin = false
                                settingsTab = null
                                openSubject = null
                                episode = null
                            },
                            icon = {
                                if (entry == MainScreenPage.Notifications && unreadNotificationCount > 0) {
                                    // The badge shows only for a positive unread count.
                                    BadgedBox(badge = { Badge { Text(unreadNotificationCount.toString()) } }) { entry.icon() }
                                } else {
                                    entry.icon()
                                }
                            },
                            label = { Text(stringResource(entry.title)) },
                        )
                    }
                    // Login is not a `MainScreenPage`. Opening it keeps `page`, so no page item
                    // shows as selected until a rail click clears `showLogin`.
                    NavigationRailItem(
                        selected = showLogin,
                        onClick = { showLogin = true },
                        icon = { Icon(Icons.Rounded.AccountCircle, null) },
                        label = { Text(stringResource(Lang.login_title)) },
                    )
                }
                // `weight(1f)` gives the content all the width the rail leaves.
                Box(Modifier.weight(1f).fillMaxSize(), contentAlignment = Alignment.Center) {
                    // The first true branch wins. An episode covers every page except login. With
                    // a subject open and the Notifications page selected, notifications show,
                    // because that branch comes before the subject branch.
                    when {
                        showLogin -> Column(Modifier.fillMaxSize()) {
                            ProfilePage(Modifier.weight(1f))
                            Box(Modifier.padding(24.dp)) { contactListContent() }
                        }
                        // `!!` is needed because a delegated `var` cannot be smart-cast. Opening
                        // another episode replaces the route in place.
                        episode != null -> EpisodeScreen(episode!!, onBack = { episode = null }, onOpenEpisode = { episode = it })
                        // `onOpenUpdate` sets the tab before switching page, so `SettingsScreen`
                        // receives UPDATE as its initial tab.
                        page == MainScreenPage.Notifications -> NotificationsPage(
                            onOpenSettings = { page = MainScreenPage.Settings },
                            onOpenUpdate = {
                                settingsTab = SettingsTab.UPDATE
                                page = MainScreenPage.Settings
                            },
                            Modifier.fillMaxSize(),
                        )
                        // An open subject covers Exploration, Search, Cache and Settings, since
                        // its branch precedes theirs. Choosing an episode builds its route from
                        // the subject and episode info.
                        openSubject != null -> SubjectDetailsRoute(
                            openSubject!!,
                            onBack = { openSubject = null },
                            onLogin = { showLogin = true },
                            Modifier.fillMaxSize(),
                            onOpenEpisode = { subject, ep ->
                                episode = EpisodeRoute(subject.subjectInfo.subjectId, ep.episodeId, subject.subjectInfo.displayName, ep.sort)
                            },
                        )
                        // The schedule shows only on the Exploration page. Its back action clears
                        // the flag to return to exploration.
                        page == MainScreenPage.Exploration && showSchedule ->
                            SchedulePage(viewModel { ScheduleViewModel() }, onBack = { showSchedule = false }, onOpenSubject = { openSubject = it.toInt() }, Modifier.fillMaxSize())

                        page == MainScreenPage.Exploration -> ExplorationPage(
                            viewModel { ExplorationPageViewModel() },
                            onSearch = { page = MainScreenPage.Search },
                            onSettings = { page = MainScreenPage.Settings },
                            onSchedule = { showSchedule = true },
                            onOpenSubject = { openSubject = it.toInt() },
                            onLogin = { showLogin = true },
                            Modifier.fillMaxSize(),
                        )

                        // `viewModel { }` keeps the `SearchViewModel` in the enclosing store, so
                        // the query, results and history survive switching to another page and
                        // back.
                        page == MainScreenPage.Search -> SearchPage(viewModel { SearchViewModel() }, onOpenSubject = { openSubject = it.toInt() }, Modifier.fillMaxSize())
                        // Playing a cached entry converts its Long ids to Int for `EpisodeRoute`,
                        // and the episode branch then covers this page.
                        page == MainScreenPage.CacheManagement ->
                            CacheManagementPage(
                                viewModel { CacheManagementViewModel() },
                                onPlay = {
                                    val e = it.entry
                                    episode = EpisodeRoute(e.subjectId.toInt(), e.episodeId.toInt(), e.subjectName, e.episodeSort)
                                },
                                onLogin = { showLogin = true },
                                Modifier.fillMaxSize(),
                            )
                        // `settingsTab` is only an initial tab. It is cleared by the next rail
                        // click.
                        page == MainScreenPage.Settings -> SettingsScreen(Modifier.fillMaxSize(), initialTab = settingsTab)
                    }
                }
            }
        }
    }
}
