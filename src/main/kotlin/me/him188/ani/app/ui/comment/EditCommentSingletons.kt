/*
 * Provides one shared top-level composable lambda that emits no UI when invoked.
 */
package me.him188.ani.app.ui.comment

import androidx.compose.runtime.Composable

internal val emptyContent: @Composable () -> Unit = @Composable {}
