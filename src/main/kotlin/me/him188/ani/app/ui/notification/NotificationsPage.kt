/*
 * Runs navigation inside the notifications page with a remembered route instead of a navigation
 * graph: the center, the announcements list, a single announcement and the login page. Each route
 * builds its screen with a view model from viewModel(), so a view model returned for the same key
 * is reused when the user navigates back. Login stores the route it was opened from and returns to
 * it. The update callback is passed on only while the update view model reports a newer version.
 */
package me.him188.ani.app.ui.notification

import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import me.him188.ani.app.ui.lang.Lang
import me.him188.ani.app.ui.lang.notification_back
import me.him188.ani.app.ui.profile.auth.EmailLoginPage
import me.him188.ani.app.ui.update.AppUpdateViewModel
import me.him188.ani.app.ui.update.hasNewVersion
import org.jetbrains.compose.resources.stringResource
import org.koin.mp.KoinPlatform

/**
 * Where the notifications page is: the notification center, the announcements, one announcement on
 * a page of its own, or the login page (going [Login.back] when left).
 */
private sealed interface NotificationsRoute {
    data object Center : NotificationsRoute
    data object Announcements : NotificationsRoute
    /**
     * The id also keys the detail view model, so each announcement gets its own view model.
     */
    data class AnnouncementDetail(val id: String) : NotificationsRoute
    /**
     * back is the route that was current when login was opened, and the back button restores it.
     */
    data class Login(val back: NotificationsRoute) : NotificationsRoute
}

/**
 * The shell's notifications page. The center's banner tells of a newer version while [appUpdate]
 * knows one, and opens the update page ([onOpenUpdate]); its settings action calls [onOpenSettings].
 */
@Composable
fun NotificationsPage(
    onOpenSettings: () -> Unit,
    onOpenUpdate: () -> Unit,
    modifier: Modifier = Modifier,
    appUpdate: AppUpdateViewModel = remember { KoinPlatform.getKoin().get() },
) {
    // The route lives only in composition, so it resets to Center whenever this page leaves
    // composition.
    var route by remember { mutableStateOf<NotificationsRoute>(NotificationsRoute.Center) }
    val update by appUpdate.presentationFlow.collectAsState()
    // route is read when the lambda runs, not when it is built, so Login records the screen the
    // user was actually on when they tapped.
    val onLogin = { route = NotificationsRoute.Login(back = route) }
    when (val current = route) {
        NotificationsRoute.Center -> NotificationCenterScreen(
            vm = viewModel { NotificationCenterViewModel() },
            onOpenAnnouncements = { route = NotificationsRoute.Announcements },
            onLogin = onLogin,
            onOpenSettings = onOpenSettings,
            onOpenUpdate = onOpenUpdate.takeIf { update.state.hasNewVersion },
            modifier = modifier,
        )

        NotificationsRoute.Announcements -> AnnouncementsScreen(
            vm = viewModel { AnnouncementsViewModel() },
            onNavigateToDetail = { route = NotificationsRoute.AnnouncementDetail(it) },
            onLogin = onLogin,
            modifier = modifier,
            navigationIcon = {
                IconButton(onClick = { route = NotificationsRoute.Center }) {
                    Icon(Icons.AutoMirrored.Rounded.ArrowBack, stringResource(Lang.notification_back))
                }
            },
        )

        is NotificationsRoute.AnnouncementDetail -> AnnouncementDetailPage(
            vm = viewModel(key = "announcement-${current.id}") { AnnouncementDetailViewModel(current.id) },
            onNavigateBack = { route = NotificationsRoute.Announcements },
            onLogin = onLogin,
        )

        is NotificationsRoute.Login -> Column(modifier) {
            IconButton(onClick = { route = current.back }) {
                Icon(Icons.AutoMirrored.Rounded.ArrowBack, stringResource(Lang.notification_back))
            }
            // Login is shown below a plain back button instead of a top bar.
            EmailLoginPage()
        }
    }
}
