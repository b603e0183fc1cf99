/*
 * Desktop entry point. It builds the context from settings, starts Koin with the app's modules,
 * may run the update end-to-end task, and starts the automatic update check. It then opens the one
 * main window. Koin has to be started before any `koin.get`. The window reads the notification
 * badge manager that was fetched before `application`.
 */
package me.him188.ani.app.desktop

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import androidx.compose.ui.window.rememberWindowState
import java.io.File
import me.him188.ani.app.domain.notification.NotificationBadgeManager
import me.him188.ani.app.platform.AniBuildConfigDesktop
import me.him188.ani.app.platform.DesktopContext
import me.him188.ani.app.ui.foundation.layout.LocalAppWindowVisible
import me.him188.ani.app.ui.main.AniAppContent
import me.him188.ani.app.ui.notification.NotificationForegroundObserver
import me.him188.ani.app.ui.onboarding.OnboardingGate
import me.him188.ani.app.ui.update.AppUpdateViewModel
import me.him188.ani.desktop.generated.resources.Res
import me.him188.ani.desktop.generated.resources.a_round
import org.jetbrains.compose.resources.painterResource
import org.koin.core.context.startKoin

fun main() {
    val context = DesktopContext.fromSettings()
    val koin = startKoin { modules(appModules(context)) }.koin
    // The update end-to-end task runs instead of the window when this variable names its config file.
    System.getenv("ANI_UPDATE_E2E_CONFIG")?.let { UpdateE2eTestTask.run(File(it), context) }
    // The check starts before the window opens.
    koin.get<AppUpdateViewModel>().startAutomaticCheckLatestVersion(context)
    // Fetched outside composition, so every recomposition uses this same instance.
    val badgeManager = koin.get<NotificationBadgeManager>()
    // Blocks until exitApplication is called.
    application {
        val windowState = rememberWindowState()
        Window(
            state = windowState,
            onCloseRequest = ::exitApplication,
            title = AniBuildConfigDesktop.versionName,
            icon = painterResource(Res.drawable.a_round),
        ) {
            // remember keeps one derived state for the window. It changes only when the minimized
            // flag flips, and the window counts as visible whenever it is not minimized.
            val windowVisible = remember { derivedStateOf { !windowState.isMinimized } }
            CompositionLocalProvider(LocalAppWindowVisible provides windowVisible) {
                NotificationForegroundObserver(badgeManager)
                // Shows 0 until the count flow first emits.
                val unreadNotifications by badgeManager.unreadCount.collectAsState(0)
                OnboardingGate { AniAppContent(unreadNotificationCount = unreadNotifications) }
            }
        }
    }
}
