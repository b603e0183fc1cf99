package me.him188.ani.app.ui.media.cache.storage

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Holds the shared composable lambdas used by the migration dialog.
 */
public object ComposableSingletonsMigrationDialog {
/**
 * Draws nothing, for a slot that must stay empty.
 */
internal val noConfirmButton: @Composable () -> Unit = {
}

/**
 * Shown when the migration fails.
 */
internal val failedTitle: @Composable () -> Unit = {
    Text(
        text = "迁移发生错误",
    )
}

/**
 * Shown while the cache is migrating.
 */
internal val migratingTitle: @Composable () -> Unit = {
    Text(
        text = "正在迁移缓存",
    )
}
}
