/*
 * Holds four composable lambdas as fields of one singleton object, so every caller gets the same
 * lambda instance on each recomposition instead of a new one.
 */
package me.him188.ani.app.ui.subject.episode.details

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.List
import androidx.compose.material.icons.outlined.MoreHoriz
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Capture-free composable lambdas shared by the episode list section.
internal object EpisodeListSectionSingletons {
  internal val episodeListTitle: @Composable () -> Unit = {
    Text("剧集列表", style = MaterialTheme.typography.titleMedium)
  }

  /**
   * The null content description leaves this icon unannounced by accessibility services.
   */
  internal val listIcon: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Outlined.List, null)
  }

  /**
   * This icon passes a content description, so screen readers announce it.
   */
  internal val moreEpisodesIcon: @Composable () -> Unit = {
    Icon(Icons.Outlined.MoreHoriz, "查看更多剧集")
  }

  internal val selectEpisodeText: @Composable () -> Unit = {
    Text("选择剧集")
  }
}
