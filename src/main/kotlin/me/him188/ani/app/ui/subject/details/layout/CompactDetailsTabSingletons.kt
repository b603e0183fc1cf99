package me.him188.ani.app.ui.subject.details.layout

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** Shared composable lambdas of CompactDetailsTab, created once and reused across compositions. */
internal object CompactDetailsTabSingletons {
    internal val emptyLazyItem: @Composable LazyItemScope.() -> Unit = {}
}
