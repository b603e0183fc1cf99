/*
 * Loads the full desktop module graph into the global Koin context over a temporary data
 * directory, renders the app shell, and switches from the exploration page to settings through the
 * navigation rail. A selected rail item after the click confirms that the navigation state
 * followed.
 */
package me.him188.ani.app.ui.main

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runComposeUiTest
import java.io.File
import kotlin.test.Test
import me.him188.ani.app.desktop.appModules
import me.him188.ani.app.platform.DesktopContext
import org.junit.jupiter.api.io.TempDir
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

@OptIn(ExperimentalTestApi::class)
class AniAppContentTest {
    @TempDir
    lateinit var dataDir: File

    @Test
    fun `shell opens on exploration and switches pages`() = runComposeUiTest {
        // The global context is needed because `AniAppContent` resolves its dependencies from it;
        // it is stopped at the end so the next test can start its own.
        startKoin { modules(appModules(DesktopContext(dataDir))) }
        setContent { AniAppContent() }
        waitUntil(timeoutMillis = 5_000) { onAllNodesWithText("探索").fetchSemanticsNodes().size == 2 } // rail label and page
        // `onFirst` picks the rail item, since the same label can appear more than once.
        onAllNodesWithText("设置").onFirst().performClick()
        // Two nodes mean the settings page title is now shown next to its rail label.
        waitUntil(timeoutMillis = 5_000) { onAllNodesWithText("设置").fetchSemanticsNodes().size == 2 }
        onAllNodesWithText("设置").onFirst().assertIsSelected()
        stopKoin()
    }
}
