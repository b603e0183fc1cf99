package me.him188.ani.app.ui.notification

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material.icons.outlined.Update
import androidx.compose.material.icons.rounded.Campaign
import androidx.compose.material.icons.rounded.PushPin
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import me.him188.ani.app.data.models.notification.Announcement
import me.him188.ani.app.ui.external.placeholder.placeholder
import me.him188.ani.app.ui.foundation.AsyncImage
import me.him188.ani.app.ui.lang.lang
import me.him188.ani.app.ui.lang.notification_action_update
import me.him188.ani.app.ui.lang.notification_announcement_overline
import me.him188.ani.app.ui.lang.notification_announcement_pinned
import me.him188.ani.app.ui.lang.notification_unread
import me.him188.ani.app.ui.lang.notification_update_banner
import org.jetbrains.compose.resources.stringResource

// Row-level building blocks shared by the notification list.
//
// Colors depend on the row state: selected rows get a secondary-container
// background, unread and read rows stay transparent, and read rows dim their
// content to the outline color. The leading circular chip changes its
// container color with the state as well.

@Composable
private fun listItemColors(
    read: Boolean,
    selected: Boolean,
): ListItemColorSet {
    val scheme = MaterialTheme.colorScheme
    // Branch order matters: selection wins over read state, so a selected read row uses the
    // selected palette, not the dimmed one.
    return when {
        selected -> ListItemColorSet(
            container = scheme.secondaryContainer,
            headline = scheme.onSecondaryContainer,
            supporting = scheme.onSecondaryContainer,
            trailing = scheme.onSecondaryContainer,
            leadingContainer = scheme.primaryContainer,
            leadingContent = scheme.onPrimaryContainer,
        )

        read -> ListItemColorSet(
            container = Color.Transparent,
            headline = scheme.outline,
            supporting = scheme.outline,
            trailing = scheme.outline,
            leadingContainer = scheme.surfaceContainerHigh,
            leadingContent = scheme.outline,
        )

        else -> ListItemColorSet(
            container = Color.Transparent,
            headline = scheme.onSurface,
            supporting = scheme.onSurfaceVariant,
            trailing = scheme.onSurfaceVariant,
            leadingContainer = scheme.secondaryContainer,
            leadingContent = scheme.onSecondaryContainer,
        )
    }
}

/**
 * A small filled circle marking unread content. Clip comes before background so the fill is round.
 */
@Composable
fun UnreadDot(
    modifier: Modifier = Modifier,
    size: Dp = NotificationListItemDefaults.unreadDotSize,
    color: Color = MaterialTheme.colorScheme.primary,
) {
    Box(
        modifier = modifier
            .size(size)
            .clip(CircleShape)
            .background(color),
    )
}

/**
 * A list row with a leading chip, an optional overline, a headline, the time, an unread dot, an
 * optional supporting line and optional inline actions. Colors and font weight follow read and
 * selected.
 */
@Composable
fun NotificationListItem(
    headline: String,
    supporting: String?,
    time: String,
    icon: ImageVector,
    read: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    overline: String? = null,
    imageUrl: String? = null,
    actions: (@Composable androidx.compose.foundation.layout.RowScope.() -> Unit)? = null,
) {
    val colors = listItemColors(read = read, selected = selected)
    val unreadText = stringResource(lang.notification_unread)
    // The headline always counts as one line; overline, supporting and actions add one each. For
    // example, overline plus supporting gives 3, and adding actions gives 4. The same count drives
    // both the minimum height and the vertical padding.
    val lineCount = 1 + (if (overline != null) 1 else 0) + (if (supporting != null) 1 else 0) +
            (if (actions != null) 1 else 0)
    // Modifier order matters. Clip comes first so the background and ripple both follow
    // selectedShape. Padding comes after clickable so the whole padded area takes clicks. heightIn
    // comes before padding, so the minimum includes the padding.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(NotificationListItemDefaults.selectedShape)
            .background(colors.container)
            .clickable(role = Role.Button, onClick = onClick)
            .semantics {
                // Only unread rows get a state description; read rows announce no state.
                if (!read) {
                    stateDescription = unreadText
                }
            }
            .heightIn(min = NotificationListItemDefaults.minHeight(lineCount))
            .padding(
                horizontal = NotificationListItemDefaults.horizontalPadding,
                vertical = NotificationListItemDefaults.verticalPadding(lineCount),
            ),
        horizontalArrangement = Arrangement.spacedBy(NotificationListItemDefaults.spacing),
        verticalAlignment = if (actions == null && lineCount < 3) {
            // Centering applies only to rows with fewer than three lines and no actions. Taller
            // rows align to the top so the leading chip stays level with the first line.
            Alignment.CenterVertically
        } else {
            Alignment.Top
        },
    ) {
        NotificationLeading(
            icon = icon,
            imageUrl = imageUrl,
            containerColor = colors.leadingContainer,
            contentColor = colors.leadingContent,
        )
        // Takes all width left after the leading chip and spacing.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(NotificationListItemDefaults.spacing),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // With an overline, the top row holds the overline and the headline moves to its
                // own line below. Without one, the headline takes the overline's place. The
                // weighted text absorbs the width so the time and dot are never pushed out.
                if (overline != null) {
                    Text(
                        text = overline,
                        modifier = Modifier
                            .weight(1f)
                            .testTag("notification-row-overline"),
                        color = colors.supporting,
                        fontWeight = FontWeight.Normal,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.labelSmall,
                    )
                } else {
                    HeadlineText(
                        headline = headline,
                        read = read,
                        colors = colors,
                        modifier = Modifier.weight(1f),
                    )
                }
                // Time has no overflow handling; the weighted text beside it shrinks instead.
                Text(
                    text = time,
                    color = colors.trailing,
                    fontWeight = FontWeight.Normal,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelSmall,
                )
                // The dot follows the time and is shown only on unread rows.
                if (!read) {
                    UnreadDot(
                        modifier = Modifier.testTag("notification-unread-dot"),
                    )
                }
            }
            if (overline != null) {
                HeadlineText(
                    headline = headline,
                    read = read,
                    colors = colors,
                )
            }
            if (supporting != null) {
                Text(
                    text = supporting,
                    color = colors.supporting,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            if (actions != null) {
                // The negative offset equals the horizontal content padding of
                // NotificationInlineActionButton, so the first action's label lines up with the
                // text above it. Change both together.
                Row(
                    modifier = Modifier
                        .padding(top = NotificationListItemDefaults.inlineActionSpacing)
                        .offset(x = -NotificationListItemDefaults.inlineActionHorizontalPadding),
                    horizontalArrangement = Arrangement.spacedBy(NotificationListItemDefaults.inlineActionSpacing),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    actions()
                }
            }
        }
    }
}

/**
 * A circular chip showing an icon, optionally covered by an image from imageUrl.
 */
@Composable
fun NotificationLeading(
    icon: ImageVector,
    imageUrl: String?,
    containerColor: Color,
    contentColor: Color,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .size(NotificationListItemDefaults.leadingSize)
            .clip(CircleShape)
            .background(containerColor),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(NotificationListItemDefaults.leadingIconSize),
            tint = contentColor,
        )
        // The image is drawn on top of the icon at the chip's full size and cropped to the circle.
        // The icon remains beneath it.
        if (imageUrl != null) {
            AsyncImage(
                model = imageUrl,
                contentDescription = null,
                modifier = Modifier
                    .matchParentSize()
                    .testTag("notification-leading-image"),
                contentScale = ContentScale.Crop,
            )
        }
    }
}

/**
 * Banner row telling the user that an update is available, with an action
 * button that calls [onUpdate].
 */
@Composable
fun NotificationUpdateBanner(
    onUpdate: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val scheme = MaterialTheme.colorScheme
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(scheme.surfaceContainerHigh)
            .testTag("notification-update-banner")
            .semantics(mergeDescendants = true) {}
            .heightIn(min = 48.dp)
            .padding(start = 16.dp, end = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = Icons.Outlined.Update,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = scheme.onSurfaceVariant,
        )
        Text(
            text = stringResource(lang.notification_update_banner),
            modifier = Modifier
                .weight(1f)
                .padding(vertical = 12.dp),
            color = scheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        TextButton(
            onClick = onUpdate,
            modifier = Modifier.testTag("notification-update-banner-action"),
        ) {
            Text(stringResource(lang.notification_action_update))
        }
    }
}

/**
 * Compact text button for actions shown inside a notification row.
 */
@Composable
fun NotificationInlineActionButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    TextButton(
        onClick = onClick,
        modifier = modifier.height(NotificationListItemDefaults.inlineActionHeight),
        contentPadding = PaddingValues(horizontal = NotificationListItemDefaults.inlineActionHorizontalPadding),
    ) {
        Text(
            text = text,
            style = MaterialTheme.typography.labelLarge,
        )
    }
}

/**
 * Loading placeholder shaped like a two-line item: a leading circle plus a
 * primary line (60% width) and a secondary line (40% width), so the height
 * stays stable while content loads.
 */
@Composable
fun NotificationListItemPlaceholder(
    modifier: Modifier = Modifier,
) {
    // Sized like a two-line item so the list does not jump when real rows replace placeholders.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = NotificationListItemDefaults.twoLineMinHeight)
            .padding(
                horizontal = NotificationListItemDefaults.horizontalPadding,
                vertical = NotificationListItemDefaults.verticalPadding,
            ),
        horizontalArrangement = Arrangement.spacedBy(NotificationListItemDefaults.spacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(NotificationListItemDefaults.leadingSize)
                .placeholder(visible = true, shape = CircleShape),
        )
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The text is empty. The bar's height comes from the style's line height and its width
            // from the fraction.
            Text(
                text = "",
                modifier = Modifier
                    .fillMaxWidth(0.6f)
                    .placeholder(visible = true),
                style = MaterialTheme.typography.bodyLarge,
            )
            Text(
                text = "",
                modifier = Modifier
                    .fillMaxWidth(0.4f)
                    .placeholder(visible = true),
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

@Composable
fun NotificationListDivider(
    modifier: Modifier = Modifier,
) {
    HorizontalDivider(
        modifier = modifier.padding(horizontal = NotificationListItemDefaults.horizontalPadding),
        color = MaterialTheme.colorScheme.outlineVariant,
    )
}

@Composable
fun NotificationListItemSeparator(
    singlePane: Boolean,
    modifier: Modifier = Modifier,
) {
    // A single pane separates rows with an inset divider; other layouts use plain vertical spacing
    // between rows.
    if (singlePane) {
        NotificationListDivider(modifier = modifier)
    } else {
        Spacer(modifier.height(NotificationListItemDefaults.twoPaneItemSpacing))
    }
}

/**
 * Entry row leading to the announcements: a circular notice icon, an overline
 * label, the title of [announcement], an unread dot when [hasUnread], and a
 * chevron. The whole row is the click target.
 */
@Composable
fun AnnouncementEntryItem(
    announcement: Announcement,
    hasUnread: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val scheme = MaterialTheme.colorScheme
    val unreadText = stringResource(lang.notification_unread)
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(NotificationListItemDefaults.selectedShape)
            .clickable(role = Role.Button, onClick = onClick)
            .semantics {
                // State is announced only when there is something unread.
                if (hasUnread) {
                    stateDescription = unreadText
                }
            }
            .testTag("notification-announcement-entry")
            .heightIn(min = NotificationListItemDefaults.twoLineMinHeight)
            .padding(
                horizontal = NotificationListItemDefaults.horizontalPadding,
                vertical = NotificationListItemDefaults.verticalPadding,
            ),
        horizontalArrangement = Arrangement.spacedBy(NotificationListItemDefaults.spacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(NotificationListItemDefaults.leadingSize)
                .clip(CircleShape)
                .background(scheme.surfaceContainerHigh),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = Icons.Rounded.Campaign,
                contentDescription = null,
                modifier = Modifier.size(NotificationListItemDefaults.leadingIconSize),
                tint = scheme.onSurfaceVariant,
            )
        }
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(lang.notification_announcement_overline),
                color = scheme.onSurfaceVariant,
                fontWeight = FontWeight.Normal,
                style = MaterialTheme.typography.labelSmall,
            )
            Text(
                text = announcement.title,
                color = scheme.onSurface,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.bodyLarge,
            )
        }
        // The entry's dot is smaller and uses the error color, unlike the primary-colored dots on
        // notification rows.
        if (hasUnread) {
            UnreadDot(
                modifier = Modifier.testTag("notification-announcement-entry-dot"),
                size = 6.dp,
                color = scheme.error,
            )
        }
        // The auto-mirrored chevron flips in right-to-left layouts.
        Icon(
            imageVector = Icons.AutoMirrored.Rounded.KeyboardArrowRight,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = scheme.outline,
        )
    }
}

/**
 * Row for one [Announcement]: a tag line with an optional pin icon, the
 * publish time and an unread dot, then the title and, if the body has one,
 * its first line as a preview. A `null` [read] shows neither read nor unread
 * state.
 */
@Composable
fun AnnouncementListItem(
    announcement: Announcement,
    read: Boolean?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
) {
    // A null read is passed as false here, so an unknown state gets the unread palette and a
    // Medium title. The dot and state description, however, check read == false and stay hidden
    // for null.
    val colors = listItemColors(read = read == true, selected = selected)
    val scheme = MaterialTheme.colorScheme
    // Tag color follows the same precedence as listItemColors: selection first, then read. Unread
    // and null both use primary.
    val tagColor = when {
        selected -> colors.headline
        read == true -> colors.trailing
        else -> scheme.primary
    }
    val unreadText = stringResource(lang.notification_unread)
    // Keyed on the body so the first line is recomputed only when the body changes. A null result
    // means no preview line.
    val bodyPreview = remember(announcement.body) {
        firstLineOf(announcement.body)
    }
    // Tag/time row and title, plus the body preview when there is one.
    val isThreeLine = bodyPreview != null
    // The tag/time row and the title always take two lines; a preview adds a third.
    val lineCount = if (isThreeLine) 3 else 2
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(NotificationListItemDefaults.selectedShape)
            .background(colors.container)
            .clickable(role = Role.Button, onClick = onClick)
            .semantics {
                if (read == false) {
                    stateDescription = unreadText
                }
            }
            .heightIn(min = NotificationListItemDefaults.minHeight(lineCount))
            .padding(
                horizontal = NotificationListItemDefaults.horizontalPadding,
                vertical = NotificationListItemDefaults.verticalPadding(lineCount),
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The pin icon and its 4dp gap appear only for pinned announcements. It is the only
            // element in the row with its own content description.
            if (announcement.pinned) {
                Icon(
                    imageVector = Icons.Rounded.PushPin,
                    contentDescription = stringResource(lang.notification_announcement_pinned),
                    modifier = Modifier
                        .size(14.dp)
                        .testTag("announcement-pin"),
                    tint = tagColor,
                )
                Spacer(modifier = Modifier.width(4.dp))
            }
            Text(
                text = stringResource(announcement.tag.labelRes),
                modifier = Modifier.testTag("announcement-tag"),
                color = tagColor,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.labelSmall,
            )
            // The weighted spacer pushes the time and unread dot to the trailing edge, however
            // short the tag is.
            Spacer(modifier = Modifier.weight(1f).width(NotificationListItemDefaults.spacing))
            Text(
                text = formatAnnouncementRowTime(announcement.publishedAtMillis),
                modifier = Modifier.padding(start = NotificationListItemDefaults.spacing),
                color = colors.trailing,
                fontWeight = FontWeight.Normal,
                maxLines = 1,
                style = MaterialTheme.typography.labelSmall,
            )
            if (read == false) {
                UnreadDot(
                    modifier = Modifier
                        .padding(start = NotificationListItemDefaults.spacing)
                        .testTag("announcement-unread-dot"),
                )
            }
        }
        Text(
            text = announcement.title,
            color = colors.headline,
            fontWeight = if (read == true) FontWeight.Normal else FontWeight.Medium,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.bodyLarge,
        )
        if (bodyPreview != null) {
            Text(
                text = bodyPreview,
                color = colors.supporting,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

/**
 * The single-line headline shared by both row layouts. Unread rows use Medium weight; read rows
 * use Normal.
 */
@Composable
private fun HeadlineText(
    headline: String,
    read: Boolean,
    colors: ListItemColorSet,
    modifier: Modifier = Modifier,
) {
    Text(
        text = headline,
        modifier = modifier,
        color = colors.headline,
        fontWeight = if (read) FontWeight.Normal else FontWeight.Medium,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        style = MaterialTheme.typography.bodyLarge,
    )
}
