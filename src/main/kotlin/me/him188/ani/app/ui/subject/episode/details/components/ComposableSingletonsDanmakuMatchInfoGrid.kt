/*
 * Holds composable lambdas, each created once in this object, so any code that uses them gets the
 * same instance every time: an empty slot, a close icon and a schedule icon.
 */
package me.him188.ani.app.ui.subject.episode.details.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object ComposableSingletonsDanmakuMatchInfoGrid {
  internal val emptyLambda: @Composable () -> Unit = {}

  /**
   * Both icons pass a null content description, so accessibility services treat them as
   * decorative.
   */
  internal val closeIconLambda: @Composable () -> Unit = {
    Icon(Icons.Rounded.Close, null)
  }

  internal val scheduleIconLambda: @Composable () -> Unit = {
    Icon(Icons.Outlined.Schedule, null)
  }

  private val trailingEmptyLambda: @Composable () -> Unit = {}
}
