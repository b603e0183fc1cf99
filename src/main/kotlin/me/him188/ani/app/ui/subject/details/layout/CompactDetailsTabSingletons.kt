package me.him188.ani.app.ui.subject.details.layout

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** Shared composable lambdas of CompactDetailsTab, created once and reused across compositions. */
internal object CompactDetailsTabSingletons {
    internal val `lambda$1058480407`: @Composable LazyItemScope.() -> Unit = {}
}
