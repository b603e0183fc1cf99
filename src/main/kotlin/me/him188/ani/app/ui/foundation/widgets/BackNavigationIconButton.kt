package me.him188.ani.app.ui.foundation.widgets

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

/**
 * The back arrow of a top bar.
 */
@Composable
fun BackNavigationIconButton(onNavigateUp: () -> Unit) {
    // Has no content description. The auto-mirrored arrow points the other way in right-to-left
    // layouts.
    IconButton(onNavigateUp) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, null) }
}
