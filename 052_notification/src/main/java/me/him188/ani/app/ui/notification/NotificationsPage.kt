package me.him188.ani.app.ui.notification

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import me.him188.ani.app.ui.lang.Lang
import me.him188.ani.app.ui.lang.notification_back
import org.jetbrains.compose.resources.stringResource

/**
 * Where the notifications page is: the notification center, the announcements, or one
 * announcement on a page of its own.
 */
private sealed interface NotificationsRoute {
    data object Center : NotificationsRoute
    data object Announcements : NotificationsRoute
    data class AnnouncementDetail(val id: String) : NotificationsRoute
}

/**
 * The shell's notifications page.
 */
@Composable
fun NotificationsPage(
    onLogin: () -> Unit,
    modifier: Modifier = Modifier,
) {
    var route by remember { mutableStateOf<NotificationsRoute>(NotificationsRoute.Center) }
    when (val current = route) {
        NotificationsRoute.Center -> NotificationCenterScreen(
            vm = viewModel { NotificationCenterViewModel() },
            onOpenAnnouncements = { route = NotificationsRoute.Announcements },
            onLogin = onLogin,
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
    }
}
