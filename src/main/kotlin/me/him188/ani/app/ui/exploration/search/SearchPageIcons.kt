/*
 * Provides search, history and close icons as shared composable values. Each icon has a null
 * content description, so accessibility services treat it as decorative and the enclosing control
 * must supply any label.
 */
package me.him188.ani.app.ui.exploration.search

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal val searchIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Search, contentDescription = null)
}

internal val historyIcon: @Composable () -> Unit = {
    Icon(Icons.Default.History, contentDescription = null)
}

internal val closeIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Close, contentDescription = null)
}
