/*
 * Drives the whole desktop app through Compose UI against the stub server. It writes version 6.5.0
 * for this machine's platform into a temp server tree, serves that tree and a seeded GitHub
 * repository, and points the app at the stub through system properties. Koin then starts with the
 * app's modules over a temp data directory. The UI goes to settings, then the update page, check
 * and download, and each wait polls for up to ten seconds until the expected text appears. The
 * finally block undoes Koin, the properties and the server so later tests start clean.
 */
package me.him188.ani.app.ui.update

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runComposeUiTest
import java.io.File
import kotlin.test.Test
import me.him188.ani.app.desktop.appModules
import me.him188.ani.app.platform.DesktopContext
import me.him188.ani.app.ui.main.AniAppContent
import org.junit.jupiter.api.io.TempDir
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import me.him188.ani.stubs.server.GitHubStore
import me.him188.ani.stubs.server.UpdateStore
import me.him188.ani.stubs.server.gitHubRoutes
import me.him188.ani.stubs.server.updateRoutes

@OptIn(ExperimentalTestApi::class)
class AppUpdatePageTest {
    @TempDir
    lateinit var tmp: File

    @Test
    fun `update page under settings finds and downloads the new version and lists dev builds`() {
        File(tmp, "server/default/6.5.0/${currentPlatformKey()}/version.txt").apply { parentFile.mkdirs() }.writeText("6.5.0")
        val (server, url) = startStub {
            updateRoutes(UpdateStore(File(tmp, "server"), manifests = true))
            gitHubRoutes(GitHubStore.seeded("example/app", listOf(currentPlatformKey())))
        }
        val settings = mapOf("ani.update.servers" to url, "ani.github.api" to url, "ani.devbuilds.repo" to "example/app")
        settings.forEach { (key, value) -> System.setProperty(key, value) }
        startKoin { modules(appModules(DesktopContext(File(tmp, "data")))) }
        try {
            runComposeUiTest {
                setContent { AniAppContent() }
                // Several nodes can carry this label, and onNodeWithText fails when more than one
                // matches, so the first one is clicked.
                onAllNodesWithText("设置").onFirst().performClick()
                onNodeWithText("软件更新").performClick()
                onNodeWithText("检查更新").performClick()
                waitUntil(timeoutMillis = 10_000) { onAllNodesWithText("新版本：6.5.0").fetchSemanticsNodes().isNotEmpty() }
                onNodeWithText("下载").performClick()
                waitUntil(timeoutMillis = 10_000) { onAllNodesWithText("安装并重启").fetchSemanticsNodes().isNotEmpty() }
                // Change 7 is the message of the newest seeded commit, so this waits for the
                // dev-builds list to load from the GitHub stub.
                waitUntil(timeoutMillis = 10_000) { onAllNodesWithText("Change 7").fetchSemanticsNodes().isNotEmpty() }
            }
        } finally {
            stopKoin()
            settings.keys.forEach(System::clearProperty)
            server.stop(0, 0)
        }
    }
}
