/*
 * Holds fixed composable lambdas for the playback history screen and its sync status view: top bar
 * titles, red delete icons, a header for the pending section, button labels, and the title and
 * text of a delete dialog. Each one is a top-level val, so every caller gets the same lambda
 * instance on each recomposition instead of a new one. Every string is looked up in Lang through
 * stringResource when the lambda composes.
 */
package me.him188.ani.app.ui.playback

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import me.him188.ani.app.ui.adaptive.AniTopAppBarDefaults
import me.him188.ani.app.ui.lang.Lang
import me.him188.ani.app.ui.lang.cache_subject_cancel
import me.him188.ani.app.ui.lang.cache_subject_delete
import me.him188.ani.app.ui.lang.playback_history_delete_confirmation
import me.him188.ani.app.ui.lang.playback_history_delete_title
import me.him188.ani.app.ui.lang.playback_history_sync_delete_all
import me.him188.ani.app.ui.lang.playback_history_sync_delete_pending
import me.him188.ani.app.ui.lang.playback_history_sync_pending_title
import me.him188.ani.app.ui.lang.playback_history_sync_status_title
import me.him188.ani.app.ui.lang.playback_history_title
import org.jetbrains.compose.resources.stringResource

/**
 * Compose singletons for lambdas that appear inside `@Composable` scope.
 */
internal val `lambda-2079728258`: @Composable () -> Unit = @Composable {
}

internal val `lambda-1876120781`: @Composable () -> Unit = @Composable {
}

/**
 * Passes the localized history title to AniTopAppBarDefaults.Title rather than to a plain Text.
 */
internal val historyTitle: @Composable () -> Unit = @Composable {
      AniTopAppBarDefaults.Title(
          text = stringResource(Lang.playback_history_title)
      )
}

internal val `lambda-1071970052`: @Composable () -> Unit = @Composable {
}

internal val `lambda-598613916`: @Composable () -> Unit = @Composable {
}

internal val syncStatusTitle: @Composable () -> Unit = @Composable {
      AniTopAppBarDefaults.Title(
          text = stringResource(Lang.playback_history_sync_status_title)
      )
}

/**
 * The error tint marks the action as destructive. The icon has no visible label, so
 * contentDescription names it for accessibility.
 */
internal val deleteAllPendingIcon: @Composable () -> Unit = @Composable {
          Icon(
              imageVector = Icons.Rounded.Delete,
              contentDescription = stringResource(Lang.playback_history_sync_delete_all),
              tint = MaterialTheme.colorScheme.error
          )
}

/**
 * The LazyItemScope receiver lets this serve as the content of a lazy list item, as in
 * item(content = pendingHeader). The padding, 8.dp on each side and 4.dp above and below, keeps it
 * apart from the rows next to it.
 */
internal val pendingHeader: @Composable LazyItemScope.() -> Unit = @Composable {
          Text(
              text = stringResource(Lang.playback_history_sync_pending_title),
              modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
              style = MaterialTheme.typography.titleMedium
          )
}

/**
 * Looks the same as deleteAllPendingIcon. Only the accessibility label differs: it names the
 * pending-delete action rather than delete-all.
 */
internal val deletePendingIcon: @Composable () -> Unit = @Composable {
            Icon(
                imageVector = Icons.Rounded.Delete,
                contentDescription = stringResource(Lang.playback_history_sync_delete_pending),
                tint = MaterialTheme.colorScheme.error
            )
}

/**
 * The RowScope receiver matches the content slot of Material3 buttons. The label reuses the cache
 * screen's delete string and is drawn in the error colour.
 */
internal val deleteButtonText: @Composable RowScope.() -> Unit = @Composable {
              Text(
                  text = stringResource(Lang.cache_subject_delete),
                  color = MaterialTheme.colorScheme.error
              )
}

/**
 * Keeps the default text colour, so it reads as the neutral choice beside deleteButtonText.
 */
internal val cancelButtonText: @Composable RowScope.() -> Unit = @Composable {
              Text(text = stringResource(Lang.cache_subject_cancel))
}

/**
 * A null contentDescription marks the icon as decorative, so accessibility services skip it.
 */
internal val deleteIcon: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = Icons.Rounded.Delete,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.error
        )
}

/**
 * The title and body of the delete confirmation fit the title and text slots of an AlertDialog.
 */
internal val deleteDialogTitle: @Composable () -> Unit = @Composable {
        Text(text = stringResource(Lang.playback_history_delete_title))
}

internal val deleteDialogText: @Composable () -> Unit = @Composable {
        Text(text = stringResource(Lang.playback_history_delete_confirmation))
}
