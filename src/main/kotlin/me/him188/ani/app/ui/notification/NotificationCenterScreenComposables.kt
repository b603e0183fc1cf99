package me.him188.ani.app.ui.notification

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.DoneAll
import androidx.compose.material.icons.rounded.Tune
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

import me.him188.ani.app.ui.adaptive.AniTopAppBarDefaults
import me.him188.ani.app.ui.lang.Lang
import me.him188.ani.app.ui.lang.notification_mark_all_read
import me.him188.ani.app.ui.lang.notification_settings
import me.him188.ani.app.ui.lang.notification_title

import org.jetbrains.compose.resources.stringResource

/**
 * 空的 Composable 内容。
 */
internal val announcementEntryPlaceholderLeading: @Composable () -> Unit = {}

/**
 * 空的 Composable 内容。
 */
internal val announcementEntryPlaceholderText: @Composable () -> Unit = {}

/**
 * 通知中心顶栏标题。
 */
internal val notificationCenterTitle: @Composable () -> Unit = {
    AniTopAppBarDefaults.Title(stringResource(Lang.notification_title))
}

/**
 * “全部标为已读”操作的图标。
 */
internal val markAllReadAction: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Rounded.DoneAll,
        contentDescription = stringResource(Lang.notification_mark_all_read),
    )
}

/**
 * “通知设置”操作的图标。
 */
internal val settingsAction: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Rounded.Tune,
        contentDescription = stringResource(Lang.notification_settings),
    )
}

/**
 * 通知列表的单个占位项。
 */
internal val notificationItemPlaceholder: @Composable LazyItemScope.() -> Unit = {
    NotificationListItemPlaceholder()
}

/**
 * 通知列表按索引生成的占位项。
 */
internal val notificationItemsPlaceholder: @Composable LazyItemScope.(Int) -> Unit = { _ ->
    NotificationListItemPlaceholder()
}
