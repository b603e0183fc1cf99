package me.him188.ani.app.ui.notification

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import me.him188.ani.app.data.models.notification.Announcement

/**
 * 空的 Composable 内容。
 */
internal val detailContentPlaceholder: @Composable () -> Unit = {}

/**
 * 空的 Composable 内容。
 */
internal val detailHeaderPlaceholder: @Composable () -> Unit = {}

/**
 * 空的 Composable 内容。
 */
internal val detailBodyPlaceholder: @Composable () -> Unit = {}

/**
 * 空的 Composable 内容。
 */
internal val detailFooterPlaceholder: @Composable () -> Unit = {}

/**
 * 渲染公告详情内容。
 */
internal val announcementDetailItem: @Composable (Announcement, Modifier) -> Unit = { announcement, contentModifier ->
    AnnouncementDetailContent(
        announcement,
        contentModifier,
    )
}
