/*
 * Keeps composable slot lambdas as fields of one object, so each is created once and the same
 * instance is shared wherever the episode page passes it. Most of them emit nothing.
 */
package me.him188.ani.app.ui.subject.episode

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import me.him188.ani.app.ui.danmaku.DummyDanmakuEditor

// Shared composable lambdas used by the episode page.
internal object EpisodePageSingletons {

    internal val emptyDismissButton: @Composable () -> Unit = { }

    /**
     * Renders one fixed text label and nothing else.
     */
    internal val `lambda$-1938245358`: @Composable () -> Unit = { Text("\u8be6\u60c5") }

    internal val `lambda$1173428784`: @Composable () -> Unit = { }

    internal val noDivider: @Composable () -> Unit = { }

    internal val `lambda$63268158`: @Composable () -> Unit = { }

    internal val `lambda$-1542491409`: @Composable () -> Unit = { }

    /**
     * Takes the full available width and a fixed 200 dp height, with no content inside.
     */
    private val placeholderBox: @Composable () -> Unit = {
        Box(Modifier.fillMaxWidth().height(200.dp))
    }

    private val `lambda$-1863260619`: @Composable () -> Unit = { }

    private val `lambda$-390982026`: @Composable () -> Unit = { }

    /**
     * Shows DummyDanmakuEditor with an empty callback, so anything it reports back is ignored.
     */
    private val danmakuEditor: @Composable () -> Unit = {
        DummyDanmakuEditor({})
    }
}
