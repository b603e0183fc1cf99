/*
 * Holds fixed composable lambdas for the exploration screen's top bar, section headings and
 * schedule button. Each is a val on an object, so every caller gets the same lambda instance
 * instead of a new one per composition. None captures state. Each looks up its localized text
 * through stringResource when it is composed.
 */
package me.him188.ani.app.ui.exploration

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CalendarMonth
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import me.him188.ani.app.ui.adaptive.AniTopAppBarDefaults
import me.him188.ani.app.ui.lang.exploration_continue_watching
import me.him188.ani.app.ui.lang.exploration_recommendations
import me.him188.ani.app.ui.lang.exploration_schedule
import me.him188.ani.app.ui.lang.exploration_search
import me.him188.ani.app.ui.lang.exploration_settings
import me.him188.ani.app.ui.lang.exploration_title
import me.him188.ani.app.ui.lang.exploration_trending
import me.him188.ani.app.ui.lang.lang
import org.jetbrains.compose.resources.stringResource

/**
 * Shared composable lambdas without captured state, used by the exploration screen.
 */
object ExplorationPageSingletons {
    // Intentionally renders nothing.
    internal val noNavigationIcon: @Composable () -> Unit = {
    }

    /**
     * The title string is looked up each time this is composed, not when the object is created.
     */
    internal val topBarTitle: @Composable () -> Unit = {
        AniTopAppBarDefaults.Title(stringResource(lang.exploration_title))
    }

    internal val settingsIcon: @Composable () -> Unit = {
        Icon(
            Icons.Rounded.Settings,
            stringResource(lang.exploration_settings),
        )
    }

    internal val searchIcon: @Composable () -> Unit = {
        Icon(
            Icons.Rounded.Search,
            stringResource(lang.exploration_search),
        )
    }

    /**
     * This draws the same search icon and label as searchIcon, but it is a separate lambda
     * instance.
     */
    internal val `lambda$-1764039143`: @Composable () -> Unit = {
        Icon(
            Icons.Rounded.Search,
            stringResource(lang.exploration_search),
        )
    }

    internal val trendingTitle: @Composable () -> Unit = {
        Text(stringResource(lang.exploration_trending))
    }

    /**
     * A RowScope receiver lets this fill a button's content slot. The icon's content description
     * is null because the text beside it already labels the button. IconSize and IconSpacing keep
     * the icon and the gap at the button defaults.
     */
    internal val scheduleButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            Icons.Rounded.CalendarMonth,
            null,
            Modifier.size(ButtonDefaults.IconSize),
        )
        Spacer(Modifier.size(ButtonDefaults.IconSpacing))
        Text(stringResource(lang.exploration_schedule))
    }

    internal val continueWatchingTitle: @Composable () -> Unit = {
        Text(stringResource(lang.exploration_continue_watching))
    }

    /**
     * Like the other section titles, this is plain Text with no styling of its own.
     */
    internal val recommendationsTitle: @Composable () -> Unit = {
        Text(stringResource(lang.exploration_recommendations))
    }
}
