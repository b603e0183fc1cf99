/*
 * Builds an episode's share button and its two-item dropdown for copying or opening a link. The
 * icon and label contents are file-level lambdas that ShareEpisodeDropdownSingletons wraps into
 * functions taking a Composer, and they are called here with the current composer and 0. A null
 * url disables the button and keeps the menu hidden, and each menu action ends by collapsing the
 * menu.
 */
package me.him188.ani.app.ui.subject.episode.details.components

import androidx.compose.foundation.layout.Box
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.OpenInNew
import androidx.compose.material.icons.rounded.ContentCopy
import androidx.compose.material.icons.rounded.Share
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.AnnotatedString
import me.him188.ani.app.ui.lang.Lang
import me.him188.ani.app.ui.lang.episode_share
import me.him188.ani.app.ui.lang.episode_share_copy_link
import me.him188.ani.app.ui.lang.episode_share_open_in_browser
import org.jetbrains.compose.resources.stringResource

/**
 * These lambdas capture nothing, so a single instance of each serves every composition once the
 * singletons object has wrapped it.
 */
internal val shareIconContent: @Composable () -> Unit = { Icon(Icons.Rounded.Share, stringResource(Lang.episode_share)) }
internal val copyLinkTextContent: @Composable () -> Unit = { Text(stringResource(Lang.episode_share_copy_link)) }
internal val copyLinkIconContent: @Composable () -> Unit = { Icon(Icons.Rounded.ContentCopy, null) }
internal val openInBrowserTextContent: @Composable () -> Unit = { Text(stringResource(Lang.episode_share_open_in_browser)) }
internal val openInBrowserIconContent: @Composable () -> Unit = { Icon(Icons.AutoMirrored.Rounded.OpenInNew, null) }

/**
 * The episode's share menu: copies [url] (the page of the media playing) or opens it in the browser. Its icons and
 * texts are the lambdas of [ShareEpisodeDropdownSingletons].
 */
@Composable
fun ShareEpisodeDropdown(url: String?, modifier: Modifier = Modifier) {
    // remember keeps the open flag across recompositions only; it is not restored after the
    // activity or process is recreated.
    var expanded by remember { mutableStateOf(false) }
    val clipboard = LocalClipboardManager.current
    val uriHandler = LocalUriHandler.current
    val singletons = ShareEpisodeDropdownSingletons
    Box(modifier) {
        IconButton({ expanded = true }, enabled = url != null) { singletons.shareIcon(currentComposer, 0) }
        // url is checked again here because expanded can still be true when url turns null; the
        // menu then hides, and it shows again if url comes back before a dismiss.
        DropdownMenu(expanded && url != null, { expanded = false }) {
            // The menu is only shown while url is non-null, so orEmpty yields an empty string only
            // if url changed between composing and clicking.
            DropdownMenuItem(
                text = { singletons.copyLinkText(currentComposer, 0) },
                onClick = { clipboard.setText(AnnotatedString(url.orEmpty())); expanded = false },
                leadingIcon = { singletons.copyLinkIcon(currentComposer, 0) },
            )
            // The safe call skips opening when url is null, but the menu still collapses.
            DropdownMenuItem(
                text = { singletons.openInBrowserText(currentComposer, 0) },
                onClick = { url?.let(uriHandler::openUri); expanded = false },
                leadingIcon = { singletons.openInBrowserIcon(currentComposer, 0) },
            )
        }
    }
}
