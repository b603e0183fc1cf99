/*
 * Starts the full app graph in global Koin with its data under tmp/data, and marks onboarding
 * complete so the shell opens directly. The test then goes settings → about → build info, checks
 * that the version name and commit SHA are shown, and resets onboarding from the debug tab. A
 * fresh repository read after the UI run confirms that the reset was persisted.
 */
package me.him188.ani.app.ui.settings

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runComposeUiTest
import java.io.File
import kotlin.test.Test
import kotlin.test.assertFalse
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import me.him188.ani.app.data.repository.user.SettingsRepository
import me.him188.ani.app.desktop.appModules
import me.him188.ani.app.platform.AniBuildConfigDesktop
import me.him188.ani.app.platform.DesktopContext
import me.him188.ani.app.ui.main.AniAppContent
import org.junit.jupiter.api.io.TempDir
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

@OptIn(ExperimentalTestApi::class)
class SettingsScreenTest {
    @TempDir
    lateinit var tmp: File

    @Test
    fun `settings tabs open their pages, build info shows the version, debug tab resets onboarding`() {
        val koin = startKoin { modules(appModules(DesktopContext(File(tmp, "data")))) }.koin
        val settings = koin.get<SettingsRepository>()
        // Onboarding is marked complete before any UI starts, so the navigation below runs against
        // the main shell.
        runBlocking { settings.onboardingSettings.update { copy(completed = true) } }
        try {
            runComposeUiTest {
                setContent { AniAppContent() }
                // `onFirst` picks the first of the possibly several "设置" nodes.
                onAllNodesWithText("设置").onFirst().performClick()
                onAllNodesWithText("关于").onFirst().performClick() // the drawer item
                onNodeWithText("构建信息").performClick()
                // The expected text comes from the same build config the page displays, so the
                // test does not hard-code a version.
                waitUntil(timeoutMillis = 5_000) { onAllNodesWithText(AniBuildConfigDesktop.versionName).fetchSemanticsNodes().isNotEmpty() }
                onNodeWithText(AniBuildConfigDesktop.gitCommitSha).assertExists()

                onNodeWithText("调试").performClick()
                onNodeWithText("重置新手引导").performClick()
                // The confirmation message is the signal that the reset has finished.
                waitUntil(timeoutMillis = 5_000) { onAllNodesWithText("已重置新手引导").fetchSemanticsNodes().isNotEmpty() }
            }
            // A new repository over the same data directory shows that the flag was written as
            // false.
            assertFalse(runBlocking { SettingsRepository(File(tmp, "data")).onboardingSettings.flow.first().completed })
        } finally {
            // Stopping global Koin here lets later tests start their own context even if the UI
            // steps fail.
            stopKoin()
        }
    }
}
