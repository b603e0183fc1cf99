package me.him188.ani.app.ui.subject.episode

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Keeping these lambdas in one object lets callers reuse a single instance rather than allocating
 * a new one each composition.
 */
object `ComposableSingletons$EpisodePageKt` {
    /**
     * false marks the body untracked, since it captures no state.
     */
    internal val `lambda$-1855430037`: @Composable () -> Unit = composableLambdaInstance(
        -1855430037,
        false,
        @Composable {},
    ) as @Composable () -> Unit

    internal val `lambda$-1938245358`: @Composable () -> Unit = composableLambdaInstance(
        -1938245358,
        false,
        @Composable {
            Text("\u8be6\u60c5")
        },
    ) as @Composable () -> Unit

    internal val `lambda$1173428784`: @Composable () -> Unit = composableLambdaInstance(
        1173428784,
        false,
        @Composable {},
    ) as @Composable () -> Unit
}
