package me.him188.ani.app.ui.notification

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * The colors of one notification row.
 */
data class ListItemColorSet(
    val container: Color,
    val headline: Color,
    val supporting: Color,
    val trailing: Color,
    val leadingContainer: Color,
    val leadingContent: Color,
)

/**
 * Sizes of the notification rows.
 */
object NotificationListItemDefaults {
    val unreadDotSize: Dp = 8.dp
    val selectedShape: Shape = RoundedCornerShape(12.dp)
    val horizontalPadding: Dp = 16.dp
    val verticalPadding: Dp = 12.dp
    val spacing: Dp = 12.dp
    val inlineActionSpacing: Dp = 4.dp
    val inlineActionHorizontalPadding: Dp = 8.dp
    val inlineActionHeight: Dp = 32.dp
    val leadingSize: Dp = 40.dp
    val leadingIconSize: Dp = 24.dp
    val twoLineMinHeight: Dp = 72.dp
    val twoPaneItemSpacing: Dp = 4.dp

    /** One line: 56.dp, two: 72.dp, more: 88.dp. */
    fun minHeight(lineCount: Int): Dp = when {
        lineCount <= 1 -> 56.dp
        lineCount == 2 -> twoLineMinHeight
        else -> 88.dp
    }

    /** Rows of three lines or more sit tighter. */
    fun verticalPadding(lineCount: Int): Dp = if (lineCount >= 3) 8.dp else verticalPadding
}

/** The first line of [text] that is not blank, trimmed; `null` when there is none. */
fun firstLineOf(text: String): String? = text.lineSequence().map { it.trim() }.firstOrNull { it.isNotEmpty() }

private val rowDateFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd")
private val detailTimeFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")

/** The date of [millis] in this machine's time zone, e.g. `2026-01-05`. */
fun formatAnnouncementRowTime(millis: Long): String =
    rowDateFormat.format(Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()))

internal fun formatDetailTime(millis: Long): String =
    detailTimeFormat.format(Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()))
