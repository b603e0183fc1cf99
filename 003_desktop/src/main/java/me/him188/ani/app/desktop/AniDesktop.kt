package me.him188.ani.app.desktop

import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import me.him188.ani.app.platform.AniBuildConfigDesktop
import me.him188.ani.app.platform.DesktopContext
import me.him188.ani.app.ui.main.AniAppContent
import me.him188.ani.desktop.generated.resources.Res
import me.him188.ani.desktop.generated.resources.a_round
import org.jetbrains.compose.resources.painterResource
import org.koin.core.context.startKoin

fun main() {
    val context = DesktopContext.fromSettings()
    startKoin { modules(appModules(context)) }
    application {
        Window(
            onCloseRequest = ::exitApplication,
            title = AniBuildConfigDesktop.versionName,
            icon = painterResource(Res.drawable.a_round),
        ) {
            AniAppContent()
        }
    }
}
