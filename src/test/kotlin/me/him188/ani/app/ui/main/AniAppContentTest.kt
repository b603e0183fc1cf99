package me.him188.ani.app.ui.main

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runComposeUiTest
import kotlin.test.Test

@OptIn(ExperimentalTestApi::class)
class AniAppContentTest {
    @Test
    fun `shell opens on exploration and switches pages`() = runComposeUiTest {
        setContent { AniAppContent() }
        waitUntil(timeoutMillis = 5_000) { onAllNodesWithText("探索").fetchSemanticsNodes().size == 2 } // rail label and page
        onAllNodesWithText("设置").onFirst().performClick()
        waitUntil(timeoutMillis = 5_000) { onAllNodesWithText("设置").fetchSemanticsNodes().size == 2 }
        onAllNodesWithText("设置").onFirst().assertIsSelected()
    }
}
