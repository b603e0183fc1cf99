package me.him188.ani.app.ui.media.cache.storage

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Holds the shared composable lambdas used by the migration dialog.
 */
public object `ComposableSingletons$MigrationDialogKt` {
/**
 * Draws nothing, for a slot that must stay empty.
 */
internal val `lambda$162001978`: @Composable () -> Unit = {
}

/**
 * Shown when the migration fails.
 */
internal val `lambda$815168039`: @Composable () -> Unit = {
    Text(
        text = "迁移发生错误",
    )
}

/**
 * Shown while the cache is migrating.
 */
internal val `lambda$881229630`: @Composable () -> Unit = {
    Text(
        text = "正在迁移缓存",
    )
}
}
