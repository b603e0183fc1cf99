/*
 * Holds composable lambdas as fields of one object, so each lambda is created once and reused.
 * Most are empty or show fixed text, and one shows the settings screen with 8 dp padding.
 */
package me.him188.ani.app.ui.subject.episode.video.settings

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Shared composable lambdas used by the episode video settings.
 */
object EpisodeVideoSettingsSingletons {
    internal val `lambda$790628090`: @Composable () -> Unit = {}

    internal val `lambda$_511983919`: @Composable () -> Unit = {}

    internal val showControllerAlwaysOnRequestersText: @Composable () -> Unit = {
        Text("showControllerAlwaysOnRequesters")
    }

    private val emptyLambda443: @Composable () -> Unit = {}

    private val viewModelLambda: @Composable () -> Unit = {
        val viewModel = remember {
            // remember creates this view model on first composition and returns the same one on
            // recomposition; a new one is made if the lambda leaves and re-enters composition.
            EpisodeVideoSettingsViewModel()
        }
        EpisodeVideoSettings(
            viewModel,
            { },
            Modifier.padding(8.dp)
        )
    }

}
