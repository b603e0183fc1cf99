/*
 * Keeps composable slot lambdas for the episode video player in one object, built once at
 * initialization and shared by reference. The plain slots show the system time, nothing, or a
 * single icon. The private ones build sample content from test states and fixed strings. Their
 * callbacks ignore their input, except the back actions, which call the side-sheet scope's goBack.
 */
package me.him188.ani.app.ui.subject.episode

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.OpenInNew
import androidx.compose.material.icons.outlined.Analytics
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material.icons.rounded.Groups
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import me.him188.ani.app.ui.mediafetch.ViewKind
import me.him188.ani.app.ui.mediafetch.rememberTestMediaSelectorState
import me.him188.ani.app.ui.mediafetch.request.testMediaFetchRequest
import me.him188.ani.app.ui.mediafetch.testMediaSourceResultListPresentation
import me.him188.ani.app.ui.subject.episode.video.components.EpisodeVideoSideSheets
import me.him188.ani.app.ui.subject.episode.video.sidesheet.EpisodeSelectorSheet
import me.him188.ani.app.ui.subject.episode.video.sidesheet.MediaSelectorSheet
import me.him188.ani.app.ui.subject.episode.video.sidesheet.rememberTestEpisodeSelectorState
import me.him188.ani.app.ui.subject.episode.video.topbar.EpisodePlayerTitle
import me.him188.ani.app.videoplayer.ui.VideoSideSheetScope
import me.him188.ani.app.videoplayer.ui.progress.PlayerControllerDefaults
import me.him188.ani.app.videoplayer.ui.top.SystemTime

@Suppress("ObjectPropertyName")
internal object EpisodeVideoComposables {
    /**
     * The BoxScope receiver lets this be passed where box content is expected; it only draws
     * SystemTime.
     */
    internal val systemTime: @Composable BoxScope.() -> Unit = @Composable {
        SystemTime()
    }

    internal val emptyBoxContent: @Composable BoxScope.() -> Unit = {}

    internal val groupsIcon: @Composable () -> Unit = @Composable {
        // A null content description gives accessibility services no label from the icon itself.
        Icon(Icons.Rounded.Groups, null)
    }

    internal val analyticsIcon: @Composable () -> Unit = @Composable {
        Icon(Icons.Outlined.Analytics, null)
    }

    internal val openInNewIcon: @Composable () -> Unit = @Composable {
        Icon(Icons.AutoMirrored.Rounded.OpenInNew, null)
    }

    internal val downloadIcon: @Composable () -> Unit = @Composable {
        Icon(Icons.Rounded.Download, null)
    }

    private val samplePlayerTitle: @Composable () -> Unit = @Composable {
        // Three fixed sample strings are passed positionally to the title.
        EpisodePlayerTitle(
            "28",
            "因为下次再见的时候就会很难为情",
            "葬送的芙莉莲",
        )
    }

    private val emptyContent: @Composable () -> Unit = {}

    private val danmakuTextField: @Composable RowScope.() -> Unit = @Composable {
        // The remembered state lives inside the lambda, so each place it is composed keeps its own
        // text, starting empty; destructuring yields the current value and a setter.
        val (value, onValueChange) = remember { mutableStateOf("") }
        PlayerControllerDefaults.DanmakuTextField(
            value,
            onValueChange,
            Modifier.weight(1f),
        )
    }

    /**
     * rememberSaveable keeps the chosen view kind, initially WEB, across recreation. The no-op
     * callbacks are wrapped in remember so the same instances are reused between recompositions.
     */
    private val mediaSelectorSheet: @Composable VideoSideSheetScope.() -> Unit = {
        val (viewKind, onViewKindChange) = rememberSaveable { mutableStateOf(ViewKind.WEB) }
        val fetchState = rememberTestMediaSelectorState()
        val fetchListPresentation = testMediaSourceResultListPresentation
        EpisodeVideoSideSheets.MediaSelectorSheet(
            fetchState,
            fetchListPresentation,
            viewKind,
            onViewKindChange,
            testMediaFetchRequest,
            remember { { _ -> } },
            { goBack() },
            remember { {} },
            remember { { _ -> } },
        )
    }

    /**
     * The episode state comes from rememberTestEpisodeSelectorState, and a back request returns
     * through the scope's goBack.
     */
    private val episodeSelectorSheet: @Composable VideoSideSheetScope.() -> Unit = {
        val episodeSelectorState = rememberTestEpisodeSelectorState()

        EpisodeVideoSideSheets.EpisodeSelectorSheet(
            episodeSelectorState,
            onBackRequest = { goBack() }
        )
    }
}
