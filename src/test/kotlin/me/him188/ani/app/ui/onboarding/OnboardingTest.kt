/*
 * Runs the onboarding gate over a SettingsRepository in a temporary directory. On first start it
 * shows the theme step; the test picks the dark theme, moves to the network step and finishes,
 * after which the gated "main" content appears. A second repository over the same directory then
 * reads back the completed flag and DarkMode.DARK, which shows both were persisted.
 */
package me.him188.ani.app.ui.onboarding

import androidx.compose.material3.Text
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runComposeUiTest
import java.io.File
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import me.him188.ani.app.data.models.preference.DarkMode
import me.him188.ani.app.data.repository.user.SettingsRepository
import org.junit.jupiter.api.io.TempDir

@OptIn(ExperimentalTestApi::class)
class OnboardingTest {
    @TempDir
    lateinit var tmp: File

    @Test
    fun `onboarding shows at first start until finished, and its finish and theme are saved`() {
        runComposeUiTest {
            // The trailing lambda is the content that the gate shows once onboarding is finished.
            setContent { OnboardingGate(OnboardingViewModel(SettingsRepository(tmp))) { Text("main") } }
            onNodeWithText("主题设置").assertExists()
            onNodeWithText("深色").performClick()
            onNodeWithText("下一步").performClick()
            onNodeWithText("网络设置").assertExists()
            onNodeWithText("完成").performClick()
            // Finishing is followed by a wait rather than an immediate check, so the gate has time
            // to swap in its content.
            waitUntil(timeoutMillis = 5_000) { onAllNodesWithText("main").fetchSemanticsNodes().isNotEmpty() }
        }
        val reopened = SettingsRepository(tmp)
        // A new repository instance reads from disk, so this checks what was written, not the
        // first instance's memory.
        assertTrue(runBlocking { reopened.onboardingSettings.flow.first().completed })
        assertEquals(DarkMode.DARK, runBlocking { reopened.themeSettings.flow.first().darkMode })
    }
}
