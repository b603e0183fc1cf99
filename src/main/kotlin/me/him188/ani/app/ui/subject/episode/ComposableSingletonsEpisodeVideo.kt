/*
 * Holds fixed composable lambdas for the episode video player's slots: one shows the system time,
 * one draws nothing, and three draw icons with Chinese screen-reader labels. Each is a property of
 * a singleton object, so every caller passes the same lambda instance.
 */
package me.him188.ani.app.ui.subject.episode

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.DisplaySettings
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

import me.him188.ani.app.ui.foundation.icons.AniIcons
import me.him188.ani.app.ui.foundation.icons.Forward85
import me.him188.ani.app.videoplayer.ui.top.SystemTime

/**
 * Shared, state-free composable contents for the slots of the episode video player.
 */
object ComposableSingletonsEpisodeVideo {
    /**
     * The BoxScope receiver lets it fill box-shaped slots; it calls SystemTime with no arguments.
     */
    val systemTime: @Composable BoxScope.() -> Unit = {
        SystemTime()
    }

    // Intentionally renders nothing.
    val emptyBoxContent: @Composable BoxScope.() -> Unit = {
    }

    /**
     * The label announces an 85-second skip, matching the Forward85 icon.
     */
    val fastForward85Icon: @Composable (() -> Unit) = {

        Icon(
            imageVector = AniIcons.Forward85,
            contentDescription = "快进 85 秒",
        )
    }
    val mediaSourceIcon: @Composable (() -> Unit) = {

        Icon(
            imageVector = Icons.Rounded.DisplaySettings,
            contentDescription = "数据源",
        )
    }
    val settingsIcon: @Composable (() -> Unit) = {

        Icon(
            imageVector = Icons.Rounded.Settings,
            contentDescription = "设置",
        )
    }
}
