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
            headlineContent = Singletons.lambdaNeg1392150914,
            leadingContent = Singletons.lambdaNeg1395819646,
            supportingContent = { Text(details.state) },
        )
        ListItem(
            headlineContent = Singletons.lambdaNeg694027915,
            leadingContent = Singletons.lambda75287929,
            supportingContent = { Text(details.transfer) },
        )
        ListItem(
            headlineContent = Singletons.lambdaNeg548551535,
            leadingContent = Singletons.lambda2044358293,
            supportingContent = { Text(details.peers) },
        )
        details.error?.let {
            ListItem(
                headlineContent = Singletons.lambdaNeg1093253223,
                leadingContent = Singletons.lambdaNeg387940195,
                supportingContent = { Text(it) },
            )
        }
        details.lastError?.let {
            ListItem(
                headlineContent = Singletons.lambda2010986737,
                leadingContent = Singletons.lambdaNeg601818826,
                supportingContent = { Text(it) },
            )
        }
    }
}
