/*
 * Loads one announcement and shows it as a page of its own. The view model turns
 * repository.getAnnouncement into a DetailLoadState flow through loadDetailFlow. That flow is
 * shared eagerly in the view model's background scope, starting from Loading. The page collects it
 * and shows a loading placeholder, a not-found placeholder, the content or an error card. Retry on
 * the error card restarts the load through the FlowRestarter.
 */
package me.him188.ani.app.ui.notification

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Campaign
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import me.him188.ani.app.data.models.notification.Announcement
import me.him188.ani.app.data.repository.notification.NotificationRepository
import me.him188.ani.app.domain.usecase.getGlobalKoin
import me.him188.ani.app.ui.foundation.AbstractViewModel
import me.him188.ani.app.ui.lang.Lang
import me.him188.ani.app.ui.lang.notification_announcement_detail_title
import me.him188.ani.app.ui.lang.notification_announcement_not_found
import me.him188.ani.app.ui.search.LoadErrorCard
import me.him188.ani.utils.coroutines.flows.FlowRestarter
import org.jetbrains.compose.resources.stringResource
import org.koin.core.Koin

/**
 * The announcement [id], loaded from the server.
 */
class AnnouncementDetailViewModel(id: String, koin: Koin = getGlobalKoin()) : AbstractViewModel() {
    private val repository: NotificationRepository by koin.inject()
    /**
     * Handed to loadDetailFlow; restart() makes that flow fetch the announcement again, which is
     * what retry uses.
     */
    private val restarter = FlowRestarter()

    /**
     * Started eagerly so the fetch begins when the view model is created, not when the page first
     * collects. Loading is the value until the first result arrives.
     */
    val state: StateFlow<DetailLoadState<Announcement>> = loadDetailFlow(restarter) { repository.getAnnouncement(id) }
        .stateIn(backgroundScope, SharingStarted.Eagerly, DetailLoadState.Loading)

    fun retry() = restarter.restart()
}

/**
 * One announcement as a page of its own, where the width has room for one pane only.
 */
@Composable
fun AnnouncementDetailPage(
    vm: AnnouncementDetailViewModel,
    onNavigateBack: () -> Unit,
    onLogin: () -> Unit,
) {
    val state by vm.state.collectAsStateWithLifecycle()
    NotificationDetailPaneLayout(
        title = stringResource(Lang.notification_announcement_detail_title),
        onNavigateBack = onNavigateBack,
    ) {
        // Binding the state to s lets the Loaded and Failed branches read its value and error
        // through the smart cast.
        when (val s = state) {
            DetailLoadState.Loading -> DetailLoadingPlaceholder(Modifier.padding(horizontal = 16.dp))

            DetailLoadState.NotFound -> NotificationDetailPanePlaceholder(
                icon = Icons.Outlined.Campaign,
                text = stringResource(Lang.notification_announcement_not_found),
            )

            is DetailLoadState.Loaded -> announcementDetailItem(s.value, Modifier.padding(horizontal = 16.dp))
            is DetailLoadState.Failed -> LoadErrorCard(s.error, onRetry = vm::retry, Modifier.padding(16.dp), onLogin = onLogin)
        }
    }
}
