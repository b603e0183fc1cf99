/*
 * Holds composable lambdas as top-level values, so each one is created once and every reference
 * gets the same instance. Several render nothing, one draws an open-in-new icon and one shows the
 * localized login-to-collect label.
 */
package me.him188.ani.app.ui.subject.details.layout

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.OpenInNew
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import me.him188.ani.app.ui.lang.Lang
import me.him188.ani.app.ui.lang.subject_details_login_to_collect

import org.jetbrains.compose.resources.stringResource

/**
 * Renders nothing; the empty values below behave the same but are separate objects.
 */
internal val emptyContent1: @Composable () -> Unit = {}

internal val emptyContent2: @Composable () -> Unit = {}

internal val emptyPaddingContent: @Composable (PaddingValues) -> Unit = {}

/**
 * With a null contentDescription, accessibility services treat this icon as decorative.
 */
internal val openInNewIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.AutoMirrored.Outlined.OpenInNew, contentDescription = null)
}

internal val emptyContent3: @Composable () -> Unit = {}

internal val emptyContent4: @Composable () -> Unit = {}

/**
 * The RowScope receiver lets this fill a row-scoped slot, such as a button's content.
 */
internal val loginToCollectButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(Lang.subject_details_login_to_collect))
}
