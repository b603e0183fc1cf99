/*
 * Runs the media cache migration and shows it as a dialog while it has a status.
 * MediaCacheMigrationHost takes the migrator from Koin, starts migrateIfNeeded once per migrator
 * and collects its status flow. While that status is non-null, MigrationDialog shows it, with the
 * migrator's dismissError as its close action.
 */
package me.him188.ani.app.ui.media.cache.storage

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import me.him188.ani.app.domain.media.cache.MediaCacheMigrationStatus
import me.him188.ani.app.domain.media.cache.MediaCacheStorageMigrator
import me.him188.ani.app.domain.usecase.getGlobalKoin
import me.him188.ani.app.ui.lang.Lang
import me.him188.ani.app.ui.lang.cache_subject_cancel
import org.jetbrains.compose.resources.stringResource
import org.koin.core.Koin
import me.him188.ani.app.ui.media.cache.storage.ComposableSingletonsMigrationDialog as Singletons

/**
 * Blocks the app while the caches move ([status] migrating); on failure tells why, and [onDismiss] closes it.
 */
@Composable
fun MigrationDialog(status: MediaCacheMigrationStatus, onDismiss: () -> Unit) {
    // failed is null for any status other than Failed. In that case the dialog has no confirm
    // button and shows a progress bar instead of a message.
    val failed = status as? MediaCacheMigrationStatus.Failed
    // The empty onDismissRequest ignores outside taps and back, so only the button shown on a
    // failure can close the dialog.
    AlertDialog(
        onDismissRequest = {},
        confirmButton = if (failed == null) Singletons.noConfirmButton
        else ({ TextButton(onDismiss) { Text(stringResource(Lang.cache_subject_cancel)) } }),
        title = if (failed != null) Singletons.failedTitle else Singletons.migratingTitle,
        text = { if (failed != null) Text(failed.message) else LinearProgressIndicator() },
    )
}

/**
 * Moves the caches at the app's start when their folder changed, with [MigrationDialog] shown meanwhile.
 */
@Composable
fun MediaCacheMigrationHost(koin: Koin = getGlobalKoin()) {
    // Keyed on koin so recompositions reuse the same migrator, and LaunchedEffect starts the
    // migration once per migrator rather than on each recomposition.
    val migrator = remember(koin) { koin.get<MediaCacheStorageMigrator>() }
    LaunchedEffect(migrator) { migrator.migrateIfNeeded() }
    val status by migrator.status.collectAsStateWithLifecycle()
    // A null status shows no dialog at all.
    status?.let { MigrationDialog(it, migrator::dismissError) }
}
