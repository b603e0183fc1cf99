/*
 * Registers the notification services, the repository and the single badge manager in Koin, each
 * over a client for the app's server built by aniApi.
 */
package me.him188.ani.app.domain.notification

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import me.him188.ani.app.data.network.AniAnnouncementService
import me.him188.ani.app.data.network.AniNotificationService
import me.him188.ani.app.data.repository.notification.NotificationRepository
import me.him188.ani.app.data.repository.notification.NotificationRepositoryImpl
import me.him188.ani.app.domain.session.aniApi
import me.him188.ani.client.apis.AnnouncementsAniApi
import me.him188.ani.client.apis.NotificationsAniApi
import org.koin.dsl.module

/**
 * Announcements, notifications and the unread badge, over the app's server client.
 */
fun notificationModule() = module {
    single { AniAnnouncementService(aniApi(::AnnouncementsAniApi)) }
    single { AniNotificationService(aniApi(::NotificationsAniApi)) }
    single<NotificationRepository> { NotificationRepositoryImpl(get(), get()) }
    // The two get() calls resolve the notification service above and the SessionStateProvider
    // bound to SessionManager in clientModule. The scope is created here, and its SupervisorJob
    // keeps one failed child from cancelling the others.
    single { NotificationBadgeManager(get(), get(), CoroutineScope(SupervisorJob() + Dispatchers.Default)) }
}
