/*
 * Wraps Material 3's TopAppBar so its container is transparent and the content behind the bar
 * shows through. It also provides a one-line title helper.
 */
package me.him188.ani.app.ui.adaptive

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow

/**
 * The app's top bar: [title], then [actions] at the end.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AniTopAppBar(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
    windowInsets: WindowInsets = TopAppBarDefaults.windowInsets,
) {
    TopAppBar(
        title = title,
        modifier = modifier,
        navigationIcon = navigationIcon,
        actions = actions,
        windowInsets = windowInsets,
        colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
    )
}

object AniTopAppBarDefaults {
    @Composable
    fun Title(text: String) {
        // A long title is cut to one line ending in an ellipsis instead of wrapping and making the
        // bar taller.
        Text(text, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}
