package me.him188.ani.app.ui.subject.episode.video.settings

import androidx.compose.runtime.Composable

/**
 * Shared empty composable lambdas used by the episode video settings side sheet.
 */
object EpisodeVideoSettingsSideSheetSingletons {
    /**
     * These four lambdas render nothing. Each is created once with the object and then reused.
     */
    internal val emptyNavigationButton: @Composable () -> Unit = {
    }

    internal val `lambda$1228313598`: @Composable () -> Unit = {
    }

    internal val `lambda$_1947913272`: @Composable () -> Unit = {
    }

    internal val `lambda$1208198526`: @Composable () -> Unit = {
    }

}
