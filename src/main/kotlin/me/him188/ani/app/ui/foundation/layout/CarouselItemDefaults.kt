/*
 * Styles the captions of carousel items.
 */
package me.him188.ani.app.ui.foundation.layout

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow

object CarouselItemDefaults {
    /** A caption: one line, small. */
    @Composable
    fun Text(text: String) {
        // A long caption is cut to one line ending in an ellipsis.
        androidx.compose.material3.Text(text, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.labelLarge)
    }
}
