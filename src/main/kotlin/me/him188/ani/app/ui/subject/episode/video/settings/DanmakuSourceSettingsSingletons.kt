package me.him188.ani.app.ui.subject.episode.video.settings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import me.him188.ani.app.ui.lang.lang
import me.him188.ani.app.ui.lang.subject_episode_danmaku_sources_empty
import me.him188.ani.app.ui.lang.subject_episode_danmaku_sources_title
import org.jetbrains.compose.resources.stringResource

/**
 * Shared composable lambdas used by the danmaku source settings.
 */
object DanmakuSourceSettingsSingletons {
    // Title of the danmaku sources section
    internal val titleText: @Composable () -> Unit = {
        Text(stringResource(lang.subject_episode_danmaku_sources_title))
    }

    /**
     * With contentDescription set to null, accessibility services treat this icon as decorative
     * and skip it, so any label must come from whatever wraps it.
     */
    internal val moreIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Outlined.MoreVert,
            contentDescription = null,
        )
    }

    // Shown when there are no danmaku sources
    internal val emptyText: @Composable () -> Unit = {
        Text(stringResource(lang.subject_episode_danmaku_sources_empty))
    }
}
