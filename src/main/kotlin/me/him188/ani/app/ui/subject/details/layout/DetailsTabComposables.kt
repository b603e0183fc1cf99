/*
 * Defines a single no-op body for a lazy-list item, held as one top-level value.
 */
package me.him188.ani.app.ui.subject.details.layout

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal val emptyLazyItem: @Composable LazyItemScope.() -> Unit = {}
