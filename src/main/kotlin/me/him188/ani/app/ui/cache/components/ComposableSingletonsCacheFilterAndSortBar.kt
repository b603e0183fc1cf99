/*
 * Holds two composable lambdas, one drawing a filter-list icon and one a sort icon, each created
 * once as a field of a singleton object.
 */
package me.him188.ani.app.ui.cache.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Sort
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object ComposableSingletonsCacheFilterAndSortBar {
  @JvmField
  val filterIcon: @Composable () -> Unit = { Icon(Icons.Default.FilterList, null) }

  @JvmField
  val sortIcon: @Composable () -> Unit = { Icon(Icons.AutoMirrored.Rounded.Sort, "\u6392\u5E8F") }
}
