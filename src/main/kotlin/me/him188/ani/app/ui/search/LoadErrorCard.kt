/*
 * Turns a LoadError into a card with a localized message and a single action button.
 * rememberLoadErrorState derives that LoadError from the load state of a paging list, so a paging
 * screen can pass its result straight to the card. isLoadingFirstPage tells apart a list that has
 * not shown anything yet from one that is loading further pages.
 */
package me.him188.ani.app.ui.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import me.him188.ani.app.domain.foundation.LoadError
import me.him188.ani.app.ui.lang.Lang
import me.him188.ani.app.ui.lang.load_error_login
import me.him188.ani.app.ui.lang.load_error_network
import me.him188.ani.app.ui.lang.load_error_no_results
import me.him188.ani.app.ui.lang.load_error_rate_limited
import me.him188.ani.app.ui.lang.load_error_request
import me.him188.ani.app.ui.lang.load_error_requires_login
import me.him188.ani.app.ui.lang.load_error_retry
import me.him188.ani.app.ui.lang.load_error_service_unavailable
import me.him188.ani.app.ui.lang.load_error_unknown
import org.jetbrains.compose.resources.stringResource

/**
 * Tells why loading failed, with a button to log in when that is why, else to retry. Shows nothing
 * for a `null` [error].
 */
@Composable
fun LoadErrorCard(
    error: LoadError?,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
    onLogin: () -> Unit = {},
) {
    // Returning early lets callers always place the card and simply pass a nullable error.
    if (error == null) return
    // The test tag lets UI tests find the card.
    Card(modifier.fillMaxWidth().testTag("load-error-card")) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // RequestError and UnknownError are matched with is because they are types rather than
            // single objects. The other cases are compared by equality.
            val text = when (error) {
                LoadError.NoResults -> Lang.load_error_no_results
                LoadError.RequiresLogin -> Lang.load_error_requires_login
                LoadError.NetworkError -> Lang.load_error_network
                LoadError.ServiceUnavailable -> Lang.load_error_service_unavailable
                LoadError.RateLimited -> Lang.load_error_rate_limited
                is LoadError.RequestError -> Lang.load_error_request
                is LoadError.UnknownError -> Lang.load_error_unknown
            }
            Text(stringResource(text), style = MaterialTheme.typography.bodyLarge)
            // Only RequiresLogin shows the login button wired to onLogin, whose default is an
            // empty lambda. Every other error shows retry.
            if (error == LoadError.RequiresLogin) {
                Button(onClick = onLogin) { Text(stringResource(Lang.load_error_login)) }
            } else {
                Button(onClick = onRetry) { Text(stringResource(Lang.load_error_retry)) }
            }
        }
    }
}

/**
 * The error of the first load or of the next page of [items], `null` while neither failed.
 */
@Composable
fun rememberLoadErrorState(items: LazyPagingItems<*>): State<LoadError?> = remember(items) {
    // Re-evaluates when loadState changes, and notifies readers only when the resulting LoadError
    // differs. remember(items) rebuilds it for a different LazyPagingItems.
    derivedStateOf {
        // A refresh error wins over an append error. For example, if both failed, only the refresh
        // exception is mapped. Prepend errors are not checked.
        val failed = items.loadState.refresh as? LoadState.Error ?: items.loadState.append as? LoadState.Error
        failed?.let { LoadError.fromException(it.error) }
    }
}

/** Whether the first page is still loading and nothing is shown yet. */
fun LazyPagingItems<*>.isLoadingFirstPage(): Boolean = loadState.refresh is LoadState.Loading && itemCount == 0
