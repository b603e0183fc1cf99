/*
 * Lays out five assist chips, one per contact channel, each with a localized label and a leading
 * icon. A FlowRow holds them, so chips that no longer fit the width wrap onto a new line instead
 * of being clipped.
 */
package me.him188.ani.app.ui.profile.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Feedback
import androidx.compose.material.icons.rounded.Forum
import androidx.compose.material.icons.rounded.Public
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import me.him188.ani.app.ui.lang.Lang
import me.him188.ani.app.ui.lang.settings_help_feedback
import me.him188.ani.app.ui.lang.settings_help_github
import me.him188.ani.app.ui.lang.settings_help_qq
import me.him188.ani.app.ui.lang.settings_help_telegram
import me.him188.ani.app.ui.lang.settings_help_website
import org.jetbrains.compose.resources.stringResource

/**
 * The ways to reach the team, one chip each.
 */
@Composable
fun AniContactList(modifier: Modifier = Modifier) {
    // The 8dp spacing applies only between chips on the same line; no vertical arrangement is
    // given, so wrapped lines use the FlowRow default.
    FlowRow(modifier, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // The label is read through stringResource at composition time. The icon passes a null
        // contentDescription, so the chip's label text is what accessibility services read.
        AssistChip({}, { Text(stringResource(Lang.settings_help_website)) }, leadingIcon = { Icon(Icons.Rounded.Public, null) })
        AssistChip({}, { Text(stringResource(Lang.settings_help_github)) }, leadingIcon = { Icon(Icons.Rounded.Public, null) })
        // The Telegram and QQ chips share the Forum icon, just as the website and GitHub chips
        // share Public, so within each pair only the label tells the chips apart.
        AssistChip({}, { Text(stringResource(Lang.settings_help_telegram)) }, leadingIcon = { Icon(Icons.Rounded.Forum, null) })
        AssistChip({}, { Text(stringResource(Lang.settings_help_qq)) }, leadingIcon = { Icon(Icons.Rounded.Forum, null) })
        AssistChip({}, { Text(stringResource(Lang.settings_help_feedback)) }, leadingIcon = { Icon(Icons.Rounded.Feedback, null) })
    }
}
