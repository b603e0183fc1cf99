package me.him188.ani.app.ui.notification

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource

import me.him188.ani.app.ui.adaptive.AniTopAppBarDefaults
import me.him188.ani.app.ui.lang.Lang
import me.him188.ani.app.ui.lang.notification_announcements_title

/**
 * 空的 Composable 内容。
 */
internal val announcementsEmptyStateContent: @Composable () -> Unit = {}

/**
 * 公告页顶栏标题。
 */
internal val announcementsTopBarTitle: @Composable () -> Unit = {
    AniTopAppBarDefaults.Title(stringResource(Lang.notification_announcements_title))
}

/**
 * 公告列表的单个占位项。
 */
internal val announcementsItemPlaceholder: @Composable LazyItemScope.() -> Unit = {
    NotificationListItemPlaceholder()
}

/**
 * 公告列表按索引生成的占位项。
 */
internal val announcementsItemsPlaceholder: @Composable LazyItemScope.(Int) -> Unit = { _ ->
    NotificationListItemPlaceholder()
}
