package me.him188.ani.app.ui.foundation.layout

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.window.core.layout.WindowSizeClass

/** The horizontal padding of a pane's content: wider from a medium window width on. */
val WindowSizeClass.paneHorizontalPadding: Dp
    get() = if (isWidthAtLeastBreakpoint(WindowSizeClass.WIDTH_DP_MEDIUM_LOWER_BOUND)) 24.dp else 16.dp
