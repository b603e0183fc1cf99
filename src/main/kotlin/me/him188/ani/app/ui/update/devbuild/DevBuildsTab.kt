/*
 * Lists dev builds. It loads the commit list through state.loadDevBuildCommits with the stored
 * token, once per state and per reload count, and keeps the outcome as a Result in composition
 * state. It shows a spinner, an error with a retry button, an empty message, or a lazy list of
 * commit rows. Rows open the commit page or an artifact's download URL through the URI handler.
 */
package me.him188.ani.app.ui.update.devbuild

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CancellationException
import me.him188.ani.app.ui.lang.Lang
import me.him188.ani.app.ui.lang.settings_debug_dev_builds_empty
import me.him188.ani.app.ui.lang.settings_debug_dev_builds_error
import me.him188.ani.app.ui.lang.settings_debug_dev_builds_no_run
import me.him188.ani.app.ui.lang.settings_debug_dev_builds_retry
import org.jetbrains.compose.resources.stringResource
import org.koin.mp.KoinPlatform

/**
 * Lists the repository's recent commits with their workflow run and downloadable artifacts.
 */
@Composable
fun DevBuildsTab(
    modifier: Modifier = Modifier,
    state: DevBuildsState = remember { KoinPlatform.getKoin().get() },
) {
    // This counter only serves as an effect key: Retry raises it to run the load again.
    var reload by remember { mutableIntStateOf(0) }
    // null means loading, a failure means the load threw, and a success holds the list.
    var result by remember { mutableStateOf<Result<List<DevBuildCommit>>?>(null) }
    LaunchedEffect(state, reload) {
        // Reset to null first, so the spinner shows during a reload.
        result = null
        result = try {
            Result.success(state.loadDevBuildCommits(state.token))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    val uriHandler = LocalUriHandler.current
    Box(modifier) {
        val commits = result?.getOrNull()
        // Branch order matters. A failure gives commits == null, so it must be tested after the
        // loading case and before isEmpty().
        when {
            result == null -> CircularProgressIndicator(Modifier.align(Alignment.Center))
            commits == null -> Column(Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(stringResource(Lang.settings_debug_dev_builds_error, result?.exceptionOrNull()?.message.toString()))
                TextButton({ reload++ }) { Text(stringResource(Lang.settings_debug_dev_builds_retry)) }
            }

            commits.isEmpty() -> Text(stringResource(Lang.settings_debug_dev_builds_empty), Modifier.align(Alignment.Center))
            else -> LazyColumn {
                // Rows are keyed by commit sha.
                items(commits, key = { it.commit.sha }) { item ->
                    DevBuildItem(item, onOpen = { url -> if (url.isNotEmpty()) uriHandler.openUri(url) })
                }
            }
        }
    }
}

@Composable
private fun DevBuildItem(item: DevBuildCommit, onOpen: (String) -> Unit) {
    // The author may be null. Its name and date are then left out of the line below.
    val author = item.commit.commit.author
    // The headline is the first line of the commit message, and clicking the row opens the commit
    // page, since onOpen skips empty URLs.
    ListItem(
        headlineContent = { Text(item.commit.commit.message.lineSequence().first()) },
        modifier = Modifier.clickable { onOpen(item.commit.htmlUrl) },
        supportingContent = {
            Column {
                // The sha is cut to 7 characters and null parts are dropped, so a commit with no
                // author shows just "abcdef1".
                Text(listOfNotNull(item.commit.sha.take(7), author?.name, author?.date).joinToString(" · "))
                // Shows the run's name, status and conclusion, skipping nulls. The no-run text
                // appears when no run was matched to the commit.
                Text(
                    item.run?.let { run -> listOfNotNull(run.name, run.status, run.conclusion).joinToString(" · ") }
                        ?: stringResource(Lang.settings_debug_dev_builds_no_run),
                )
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.padding(top = 4.dp)) {
                    // Adds one button per artifact, and each button opens that artifact's archive
                    // download URL.
                    item.artifacts.forEach { artifact ->
                        TextButton({ onOpen(artifact.archiveDownloadUrl) }) { Text(artifact.name) }
                    }
                }
            }
        },
    )
}
