/*
 * Holds composable lambdas that capture no state. Each is created once as a val, so callers can
 * pass the same instance on every composition instead of building a new lambda each time. The icon
 * entries draw Material rounded icons without a content description. The label entries show a
 * localized string from lang, resolved through stringResource. The last entry only reserves space.
 */
package me.him188.ani.app.ui.download.details

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Downloading
import androidx.compose.material.icons.rounded.ErrorOutline
import androidx.compose.material.icons.rounded.People
import androidx.compose.material.icons.rounded.Speed
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import me.him188.ani.app.ui.lang.cache_details_download_state
import me.him188.ani.app.ui.lang.cache_details_transfer
import me.him188.ani.app.ui.lang.cache_details_peers
import me.him188.ani.app.ui.lang.cache_details_last_error
import me.him188.ani.app.ui.lang.cache_details_error
import me.him188.ani.app.ui.lang.lang

import org.jetbrains.compose.resources.stringResource

/**
 * The object holds no state; the vals in its nested object are initialized once, on first access,
 * and then reused for the life of the process.
 */
internal object ComposableSingletons {

    /**
     * DownloaderDetailsItems 中不捕获任何状态的 composable lambda, 以单例形式复用.
     */
    internal object DownloaderDetailsItemsKt {

        /**
         * A null contentDescription makes accessibility services skip this icon, so screen readers
         * announce nothing for it.
         */
        internal val stateIcon =
            @Composable
            {
                Icon(Icons.Rounded.Downloading, contentDescription = null)
            }

        internal val stateLabel =
            @Composable
            {
                // stringResource resolves during composition, so the text is read each time the
                // lambda runs, not once when the val is created.
                Text(stringResource(lang.cache_details_download_state))
            }

        internal val transferLabel =
            @Composable
            {
                Text(stringResource(lang.cache_details_transfer))
            }

        internal val errorIcon =
            @Composable
            {
                // errorIcon, lastErrorIcon and lambda1211973877 draw the same ErrorOutline icon,
                // but each val holds its own separate lambda instance.
                Icon(Icons.Rounded.ErrorOutline, contentDescription = null)
            }

        internal val peersLabel =
            @Composable
            {
                Text(stringResource(lang.cache_details_peers))
            }

        internal val lastErrorIcon =
            @Composable
            {
                Icon(Icons.Rounded.ErrorOutline, contentDescription = null)
            }

        internal val errorLabel =
            @Composable
            {
                // errorLabel and lambda197194034 show the same cache_details_error string.
                Text(stringResource(lang.cache_details_error))
            }

        internal val lambda1211973877 =
            @Composable
            {
                Icon(Icons.Rounded.ErrorOutline, contentDescription = null)
            }

        internal val lambda197194034 =
            @Composable
            {
                Text(stringResource(lang.cache_details_error))
            }

        internal val transferIcon =
            @Composable
            {
                Icon(Icons.Rounded.Speed, contentDescription = null)
            }

        internal val peersIcon =
            @Composable
            {
                Icon(Icons.Rounded.People, contentDescription = null)
            }

        internal val lastErrorLabel =
            @Composable
            {
                Text(stringResource(lang.cache_details_last_error))
            }

        internal val iconSpacer =
            @Composable
            {
                // Takes up a 24 by 24 dp square and draws nothing in it.
                Spacer(Modifier.size(24.dp))
            }
    }
}
