/*
 * Renders a downloader's reported text as a vertical list of rows, each with a fixed label and
 * icon from the shared singleton lambdas and the matching DownloaderDetails value in the
 * supporting slot. The state, transfer and peers rows always appear. The two error rows are added
 * only when their field is non-null, so details with both errors null give three rows and details
 * with both set give five.
 */
package me.him188.ani.app.ui.download.details

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import me.him188.ani.app.ui.download.details.ComposableSingletons.DownloaderDetailsItemsKt as Singletons

/**
 * What a downloader reports, as text: [error] is the current failure, [lastError] the latest one seen.
 */
class DownloaderDetails(
    val state: String,
    val transfer: String,
    val peers: String,
    val error: String?,
    val lastError: String?,
)

/**
 * One row per fact of [details]; the error rows only when there is an error.
 */
@Composable
fun DownloaderDetailsItems(details: DownloaderDetails, modifier: Modifier = Modifier) {
    Column(modifier) {
        ListItem(
            headlineContent = Singletons.stateLabel,
            leadingContent = Singletons.stateIcon,
            supportingContent = { Text(details.state) },
        )
        ListItem(
            headlineContent = Singletons.transferLabel,
            leadingContent = Singletons.transferIcon,
            supportingContent = { Text(details.transfer) },
        )
        ListItem(
            headlineContent = Singletons.peersLabel,
            leadingContent = Singletons.peersIcon,
            supportingContent = { Text(details.peers) },
        )
        // The current and latest errors are checked separately, so either row, both or neither may
        // show. Only null is skipped, so an empty string still produces a row with blank
        // supporting text.
        details.error?.let {
            ListItem(
                headlineContent = Singletons.errorLabel,
                leadingContent = Singletons.errorIcon,
                supportingContent = { Text(it) },
            )
        }
        details.lastError?.let {
            ListItem(
                headlineContent = Singletons.lastErrorLabel,
                leadingContent = Singletons.lastErrorIcon,
                supportingContent = { Text(it) },
            )
        }
    }
}
