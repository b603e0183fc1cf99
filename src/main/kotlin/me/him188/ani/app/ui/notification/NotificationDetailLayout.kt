/*
 * Shared building blocks for the notification and announcement screens: a detail pane with an
 * optional back button, placeholders for empty and loading states, a scrolling column for detail
 * content, a text detail with its time and link, a card for a reported item, a link button and an
 * empty-list row. LinkedTextDetail and ReportSnapshotCard emit several sibling elements without a
 * container of their own, so they rely on an enclosing Column such as DetailContentColumn for
 * their layout and spacing. It also maps each announcement tag to its label resource and builds
 * the test tags that tests use to find announcement rows.
 */
package me.him188.ani.app.ui.notification

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import me.him188.ani.app.data.models.notification.AnnouncementTag
import me.him188.ani.app.ui.adaptive.AniTopAppBar
import me.him188.ani.app.ui.adaptive.AniTopAppBarDefaults
import me.him188.ani.app.ui.external.placeholder.placeholder
import me.him188.ani.app.ui.lang.Lang
import me.him188.ani.app.ui.lang.notification_announcement_tag_event
import me.him188.ani.app.ui.lang.notification_announcement_tag_notice
import me.him188.ani.app.ui.lang.notification_announcement_tag_other
import me.him188.ani.app.ui.lang.notification_announcement_tag_update
import me.him188.ani.app.ui.lang.notification_back
import me.him188.ani.app.ui.lang.notification_open_link
import me.him188.ani.app.ui.lang.notification_report_snapshot
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

/**
 * The when is exhaustive over AnnouncementTag, so adding a new tag does not compile until it is
 * given a label here.
 */
val AnnouncementTag.labelRes: StringResource
    get() = when (this) {
        AnnouncementTag.NOTICE -> Lang.notification_announcement_tag_notice
        AnnouncementTag.UPDATE -> Lang.notification_announcement_tag_update
        AnnouncementTag.EVENT -> Lang.notification_announcement_tag_event
        AnnouncementTag.OTHER -> Lang.notification_announcement_tag_other
    }

object AnnouncementTestTags {
    /**
     * Every row gets its own tag; an announcement with id 42 is tagged announcement-item-42.
     */
    fun item(id: String): String = "announcement-item-$id"
}

/**
 * A detail pane: a top bar with [title] (and a back button when [onNavigateBack] is given) over [content].
 */
@Composable
fun NotificationDetailPaneLayout(
    title: String,
    onNavigateBack: (() -> Unit)?,
    content: @Composable () -> Unit,
) {
    Column(Modifier.fillMaxSize()) {
        // The top bar comes first, and content then fills the rest of the column below it.
        AniTopAppBar(
            title = { AniTopAppBarDefaults.Title(title) },
            navigationIcon = {
                if (onNavigateBack != null) {
                    IconButton(onClick = onNavigateBack) {
                        Icon(Icons.AutoMirrored.Rounded.ArrowBack, stringResource(Lang.notification_back))
                    }
                }
            },
        )
        content()
    }
}

/**
 * What an empty detail pane shows: [icon] over [text].
 */
@Composable
fun NotificationDetailPanePlaceholder(
    icon: ImageVector,
    text: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The content description is null because the text below carries the meaning.
        Icon(icon, null, Modifier.size(48.dp), tint = MaterialTheme.colorScheme.outline)
        Text(text, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyLarge)
    }
}

/** A scrolling column for a detail's content. */
@Composable
fun DetailContentColumn(
    testTag: String,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        modifier.fillMaxWidth().verticalScroll(rememberScrollState()).testTag(testTag),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        content = content,
    )
}

/**
 * A text detail: [eyebrow], [title], the time, [body] and, when given, [link].
 */
@Composable
fun LinkedTextDetail(
    title: String,
    publishedAtMillis: Long,
    body: String,
    eyebrow: @Composable () -> Unit,
    link: (@Composable () -> Unit)?,
) {
    // These elements are emitted straight into the caller's layout, so their order and spacing
    // come from the enclosing column.
    eyebrow()
    Text(title, style = MaterialTheme.typography.headlineSmall)
    Text(
        formatDetailTime(publishedAtMillis),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.labelMedium,
    )
    Text(body, style = MaterialTheme.typography.bodyLarge)
    // A null link adds nothing, and leaves no empty slot behind.
    link?.invoke()
}

/** What a detail shows while it loads: blocks where its header, content, body and footer will be. */
@Composable
fun DetailLoadingPlaceholder(modifier: Modifier = Modifier) {
    // The widths (30%, 80%, full and 20%) and heights are fixed to roughly match the real header,
    // title, body and footer. Because visible is always true here, the blocks stay shown for as
    // long as this composable is shown.
    Column(modifier.fillMaxWidth().testTag("detail-loading"), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Box(Modifier.fillMaxWidth(0.3f).height(16.dp).placeholder(visible = true)) { detailHeaderPlaceholder() }
        Box(Modifier.fillMaxWidth(0.8f).height(28.dp).placeholder(visible = true)) { detailContentPlaceholder() }
        Box(Modifier.fillMaxWidth().height(96.dp).placeholder(visible = true)) { detailBodyPlaceholder() }
        Box(Modifier.fillMaxWidth(0.2f).height(16.dp).placeholder(visible = true)) { detailFooterPlaceholder() }
    }
}

/** A row shaped like an entry, while it loads: a circle with [leading] and a line with [text]. */
@Composable
fun NotificationEntryPlaceholder(leading: @Composable () -> Unit, text: @Composable () -> Unit) {
    Row(
        Modifier.fillMaxWidth().padding(NotificationListItemDefaults.horizontalPadding, NotificationListItemDefaults.verticalPadding),
        horizontalArrangement = Arrangement.spacedBy(NotificationListItemDefaults.spacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The leading block is clipped to a circle the same size as a real row's leading element.
        Box(Modifier.size(NotificationListItemDefaults.leadingSize).placeholder(visible = true, shape = CircleShape)) { leading() }
        Box(Modifier.fillMaxWidth(0.6f).height(20.dp).placeholder(visible = true)) { text() }
    }
}

/** The reported item as it was when reported: its author, when known, and its text. */
@Composable
fun ReportSnapshotCard(snapshot: ReportSnapshot) {
    // The heading is emitted as a sibling above the card, not inside it, so it takes the spacing
    // of the enclosing column.
    Text(stringResource(Lang.notification_report_snapshot), style = MaterialTheme.typography.titleSmall)
    OutlinedCard(Modifier.fillMaxWidth().testTag("notification-report-snapshot")) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // Without an author the card shows only the text, with no empty line left in its
            // place.
            snapshot.author?.let { Text(it, style = MaterialTheme.typography.labelLarge) }
            Text(snapshot.text, style = MaterialTheme.typography.bodyMedium)
        }
    }
}

/** Opens [url] in the browser. */
@Composable
fun DetailLinkButton(url: String, testTag: String) {
    val uriHandler = LocalUriHandler.current
    // The URL goes to the platform's handler from LocalUriHandler, so what opens it depends on the
    // platform.
    TextButton(onClick = { uriHandler.openUri(url) }, modifier = Modifier.testTag(testTag)) {
        Text(stringResource(Lang.notification_open_link))
    }
}

/** The row an empty list shows: [icon], [title] and [supporting]. */
fun LazyListScope.notificationEmptyStateItem(
    icon: ImageVector,
    title: StringResource,
    supporting: StringResource,
    testTag: String,
) {
    // The key is the fixed string empty, and LazyList keys must be unique, so this item may be
    // added at most once per list.
    item(key = "empty", contentType = "empty") {
        Column(
            Modifier.fillMaxWidth().padding(vertical = 48.dp).testTag(testTag),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(icon, null, Modifier.size(48.dp), tint = MaterialTheme.colorScheme.outline)
            Text(stringResource(title), style = MaterialTheme.typography.titleMedium)
            Text(stringResource(supporting), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
        }
    }
}
