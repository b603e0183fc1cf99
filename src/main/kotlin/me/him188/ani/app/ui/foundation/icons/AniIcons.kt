package me.him188.ani.app.ui.foundation.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.FastForward
import androidx.compose.ui.graphics.vector.ImageVector

/** The app's own icons beside the Material ones. */
object AniIcons

/** Fast-forward 85 seconds (skips an opening); placeholder art: the Material fast-forward shape. */
val AniIcons.Forward85: ImageVector get() = Icons.Rounded.FastForward
