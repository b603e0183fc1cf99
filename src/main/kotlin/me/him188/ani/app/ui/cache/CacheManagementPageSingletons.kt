/*
 * Provides fixed pieces of composable UI content, such as icons, labels, dialog parts and a top
 * bar title, as lambda values held in a single object. Each value is created once, when the object
 * is first used, so every caller receives the same lambda instance. Strings are looked up through
 * stringResource and colors through MaterialTheme at the moment a lambda is composed, so they
 * follow the locale and theme in effect where it is placed. The lambdas share no state, and none
 * needs to be called before another.
 */
package me.him188.ani.app.ui.cache

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material.icons.rounded.Pause
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material.icons.rounded.Restore
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.DpSize
import me.him188.ani.app.ui.adaptive.AniTopAppBarDefaults
import me.him188.ani.app.ui.foundation.widgets.BackNavigationIconButton
import me.him188.ani.app.ui.lang.cache_management_delete_cache_confirmation
import me.him188.ani.app.ui.lang.cache_management_delete_cache_title
import me.him188.ani.app.ui.lang.cache_subject_cancel
import me.him188.ani.app.ui.lang.cache_subject_delete
import me.him188.ani.app.ui.lang.lang
import me.him188.ani.app.ui.lang.main_screen_page_cache_management
import org.jetbrains.compose.resources.stringResource

// Shared composable lambdas used by the cache management screen.
internal object CacheManagementPageSingletons {
    /**
     * Emits nothing when composed.
     */
    internal val `lambda$1484135665`: @Composable (() -> Unit) = @Composable { }

    /**
     * The DpSize argument is ignored and nothing is drawn; the two other DpSize-taking lambdas
     * below behave the same way.
     */
    internal val `lambda$2055761252`: @Composable (DpSize) -> Unit = @Composable { size -> }

    internal val `lambda$_1372720859`: @Composable (DpSize) -> Unit = @Composable { size -> }

    /**
     * The RowScope receiver lets this be passed directly as button content; it shows the same text
     * in the same error color as deleteText, which has no receiver.
     */
    internal val deleteButtonText: @Composable (RowScope.() -> Unit) = @Composable {
        Text(text = stringResource(lang.cache_subject_delete), color = MaterialTheme.colorScheme.error)
    }

    internal val cancelButtonText: @Composable (RowScope.() -> Unit) = @Composable {
        Text(text = stringResource(lang.cache_subject_cancel))
    }

    /**
     * A null contentDescription keeps the icon out of accessibility announcements; the error tint
     * matches deleteIcon.
     */
    internal val deleteDialogIcon: @Composable (() -> Unit) = @Composable {
        Icon(imageVector = Icons.Rounded.Delete, contentDescription = null, tint = MaterialTheme.colorScheme.error)
    }

    internal val deleteDialogTitle: @Composable (() -> Unit) = @Composable {
        Text(text = stringResource(lang.cache_management_delete_cache_title))
    }

    internal val deleteDialogText: @Composable (() -> Unit) = @Composable {
        Text(text = stringResource(lang.cache_management_delete_cache_confirmation))
    }

    internal val `lambda$1160301051`: @Composable () -> Unit = { }

    internal val `lambda$_1372780243`: @Composable (DpSize) -> Unit = { }

    /**
     * Uses the Restore glyph, unlike playIcon, which uses PlayArrow.
     */
    internal val resumeIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Rounded.Restore, contentDescription = null)
    }

    internal val pauseIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Rounded.Pause, contentDescription = null)
    }

    internal val playIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Rounded.PlayArrow, contentDescription = null)
    }

    internal val detailsIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Rounded.Info, contentDescription = null)
    }

    internal val deleteText: @Composable () -> Unit = {
        Text(text = stringResource(lang.cache_subject_delete), color = MaterialTheme.colorScheme.error)
    }

    /**
     * The resolved title string is passed to AniTopAppBarDefaults.Title rather than shown in a
     * bare Text.
     */
    internal val topBarTitle: @Composable () -> Unit = {
        AniTopAppBarDefaults.Title(stringResource(lang.main_screen_page_cache_management))
    }

    internal val deleteIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Rounded.Delete, contentDescription = null, tint = MaterialTheme.colorScheme.error)
    }

    // Back button whose navigation action does nothing.
    private val backButton: @Composable () -> Unit = { BackNavigationIconButton({}) }
}
