/*
 * Puts a pull-to-refresh gesture and its indicator over any content. The caller owns the
 * refreshing flag: a pull calls `onRefresh`, and the indicator follows `isRefreshing`.
 */
package me.him188.ani.app.ui.foundation.widgets

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.pullToRefresh
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * [content] that a pull refreshes through [onRefresh], when [enabled] and [canRefresh]; the indicator
 * shows while [isRefreshing].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PullToRefreshBox(
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    canRefresh: Boolean = true,
    enabled: Boolean = true,
    content: @Composable BoxScope.() -> Unit,
) {
    // The remembered state tracks the pull distance and is shared by the gesture and the
    // indicator.
    val state = rememberPullToRefreshState()
    // Pulling works only when both `enabled` and `canRefresh` are true.
    Box(modifier.pullToRefresh(isRefreshing, state, enabled && canRefresh, onRefresh = onRefresh)) {
        content()
        // The indicator is drawn after the content, so it sits on top at the top center.
        PullToRefreshDefaults.Indicator(state = state, isRefreshing = isRefreshing, modifier = Modifier.align(Alignment.TopCenter))
    }
}
