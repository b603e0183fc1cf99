/*
 * Keeps composable content lambdas in one object so each is created once and reused; six of the
 * eight emit nothing, one shows a DummyDanmakuEditor and one a sized box.
 */
package me.him188.ani.app.ui.subject.episode

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import me.him188.ani.app.ui.danmaku.DummyDanmakuEditor

internal object ComposableSingletons_EpisodePageKt {
    /**
     * Empty body, so whichever slot receives it renders no content.
     */
    internal val emptyDismissButton: @Composable () -> Unit = {}

    internal val lambdaNeg1542491409: @Composable () -> Unit = {}

    internal val noDivider: @Composable () -> Unit = {}

    internal val lambda63268158: @Composable () -> Unit = {}

    /**
     * The editor's only argument is an empty lambda, so invoking it does nothing.
     */
    private val danmakuEditor: @Composable () -> Unit = {
        DummyDanmakuEditor({})
    }

    private val lambdaNeg1863260619: @Composable () -> Unit = {}

    private val lambdaNeg390982026: @Composable () -> Unit = {}

    // Placeholder of fixed height spanning the full width.
    private val placeholderBox: @Composable () -> Unit = {
        Box(Modifier.fillMaxWidth().height(200.dp))
    }
}
