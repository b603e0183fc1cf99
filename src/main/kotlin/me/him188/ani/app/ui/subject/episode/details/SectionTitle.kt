/*
 * Lays out a section heading as one full-width padded row: the title takes all width left over by
 * the trailing slot, and LocalTextStyle is set to titleMedium so plain Text inside the title picks
 * up that style without naming it.
 */
package me.him188.ani.app.ui.subject.episode.details

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A section's heading in the episode details. */
@Composable
fun SectionTitle(trailing: @Composable RowScope.() -> Unit = {}, title: @Composable () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        // The weight(1f) wrapper pushes the trailing content to the row's right end; with the
        // default empty trailing slot the title fills the row.
        Row(Modifier.weight(1f)) {
            CompositionLocalProvider(LocalTextStyle provides MaterialTheme.typography.titleMedium) { title() }
        }
        trailing()
    }
}
