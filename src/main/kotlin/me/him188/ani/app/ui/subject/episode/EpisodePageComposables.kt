/*
 * Holds composable lambdas as fields of one object, so each is created once when the object
 * initializes and every use shares that instance. Six are empty; two draw content: a fixed-height
 * placeholder and a danmaku editor whose send does nothing.
 */
package me.him188.ani.app.ui.subject.episode

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import me.him188.ani.app.ui.danmaku.DummyDanmakuEditor

/**
 * Cache [Composable] instances in one place to prevent creating them every time.
 */
@Suppress("ObjectPropertyName")
internal object EpisodePageComposables {

    /**
     * Reusing this instance instead of a fresh {} keeps the argument identical between
     * recompositions.
     */
    internal val emptyDismissButton: @Composable () -> Unit = {}

    internal val noDivider: @Composable () -> Unit = {}

    internal val `lambda63268158`: @Composable () -> Unit = {}

    internal val `lambda-1542491409`: @Composable () -> Unit = {}

    private val placeholderBox: @Composable () -> Unit = @Composable {
        Box(Modifier.fillMaxWidth().height(200.dp))
    }

    private val `lambda-1863260619`: @Composable () -> Unit = {}

    private val `lambda-390982026`: @Composable () -> Unit = {}

    private val danmakuEditor: @Composable () -> Unit = @Composable {
        DummyDanmakuEditor(
            onSend = {},
        )
    }
}
