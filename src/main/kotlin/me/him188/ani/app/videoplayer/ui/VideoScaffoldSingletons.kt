/*
 * Holds fifteen composable lambdas with empty bodies, each typed for a Row, Box,
 * BoxWithConstraints or Column receiver or for none, as vals of one object, so every read returns
 * the same instance.
 */
package me.him188.ani.app.videoplayer.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Shared empty composable slots used as defaults by the video scaffold.
@Suppress("unused")
internal object VideoScaffoldSingletons {
    /**
     * Invoking this lambda emits no UI, like every other property here.
     */
    internal val `lambda$616307222`: @Composable RowScope.() -> Unit = @Composable {}
    internal val `lambda$795137912`: @Composable BoxScope.() -> Unit = @Composable {}
    internal val `lambda$_1225944108`: @Composable BoxScope.() -> Unit = @Composable {}
    /**
     * Only this property takes a BoxWithConstraintsScope receiver, so only it matches parameters
     * of that type.
     */
    internal val `lambda$1147493304`: @Composable BoxWithConstraintsScope.() -> Unit = @Composable {}
    internal val `lambda$_1026058722`: @Composable BoxScope.() -> Unit = @Composable {}
    internal val `lambda$1534923892`: @Composable ColumnScope.() -> Unit = @Composable {}
    internal val `lambda$189058506`: @Composable ColumnScope.() -> Unit = @Composable {}
    internal val `lambda$_812882570`: @Composable RowScope.() -> Unit = @Composable {}
    /**
     * This and the other receiver-less lambdas match parameters typed as plain composable
     * functions.
     */
    internal val `lambda$_201807552`: @Composable () -> Unit = @Composable {}
    internal val `lambda$_1904339624`: @Composable RowScope.() -> Unit = @Composable {}
    internal val `lambda$1802883170`: @Composable () -> Unit = @Composable {}
    internal val `lambda$1497664938`: @Composable () -> Unit = @Composable {}
    internal val `lambda$1508495160`: @Composable BoxScope.() -> Unit = @Composable {}
    internal val `lambda$1803370802`: @Composable BoxScope.() -> Unit = @Composable {}
    /**
     * All properties are set together when the object is first accessed and never reassigned.
     */
    internal val `lambda$839211259`: @Composable BoxScope.() -> Unit = @Composable {}
}
