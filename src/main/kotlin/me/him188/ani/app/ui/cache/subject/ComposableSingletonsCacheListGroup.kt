/*
 * Holds fixed composable lambdas for a cache list group: four show text labels, four draw the
 * delete, close, download-done and download icons, and one renders nothing. Each is built once as
 * a field of a singleton object, so every use passes the same lambda instance.
 */
package me.him188.ani.app.ui.cache.subject

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material.icons.rounded.DownloadDone
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsCacheListGroup {
  @JvmField
  val singleEpisodeCacheText: @Composable () -> Unit = { Text("\u5355\u96C6\u7F13\u5B58") }

  @JvmField
  val deleteText: @Composable () -> Unit = { Text("\u5220\u9664") }

  /**
   * The tint reads the theme's error color each time it composes, so it follows whichever
   * MaterialTheme encloses it.
   */
  @JvmField
  val deleteIcon: @Composable () -> Unit = {
      Icon(Icons.Rounded.Delete, null, tint = MaterialTheme.colorScheme.error)
  }

  // Renders nothing.
  @JvmField
  val emptyContent: @Composable () -> Unit = {
  }

  @JvmField
  val watchedText: @Composable () -> Unit = { Text("\u770B\u8FC7") }

  @JvmField
  val discardText: @Composable () -> Unit = { Text("\u629B\u5F03") }

  @JvmField
  val cancelIcon: @Composable () -> Unit = { Icon(Icons.Rounded.Close, "\u53D6\u6D88") }

  /**
   * A null description leaves this icon unlabeled, unlike the cancel and download icons.
   */
  @JvmField
  val downloadDoneIcon: @Composable () -> Unit = { Icon(Icons.Rounded.DownloadDone, null) }

  @JvmField
  val downloadIcon: @Composable () -> Unit = { Icon(Icons.Rounded.Download, "\u7F13\u5B58") }
}
