package me.him188.ani.app.ui.subject.episode.details

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import me.him188.ani.app.ui.foundation.layout.AniWindowInsets

/**
 * Each lambda is built once, when this object initializes, and every reference shares that same
 * instance.
 */
object ComposableSingletonsEpisodeDetails {
    val `lambda-579442405`: @Composable (() -> Unit) = {
        Text(
            text = "选择数据源",
            modifier = Modifier.padding(start = 8.dp),
        )
    }

    val `lambda--907706830`: @Composable (() -> Unit) = {
        Icon(Icons.Outlined.Close, "关闭选择器")
    }

    /**
     * Pads the end of the list by the bottom safe-drawing inset so the last item is not hidden
     * under system bars.
     */
    val `lambda--1375972305`: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.windowInsetsBottomHeight(AniWindowInsets.safeDrawing))
    }

    val `lambda--2085838640`: @Composable (RowScope.() -> Unit) = {
    }

    /**
     * Must stay declared above the lambda that reads it. Object properties initialize in order, so
     * a later declaration would still be null there.
     */
    val lambda418105632: @Composable () -> Unit = {
        Text("相关推荐")
    }

    val `lambda-1346270110`: @Composable LazyItemScope.() -> Unit = {
        SectionTitle(
            trailing = lambda418105632,
        )
    }
}
