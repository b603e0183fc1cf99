/*
 * Supplies composable pieces for paging controls: left and right arrow icons whose content
 * descriptions come from localized previous-page and next-page strings, plus a helper that runs an
 * optional slot. Each is a top-level value, created once, so every reference passes the same
 * lambda instance.
 */
package me.him188.ani.app.ui.subject.details.sections

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

import me.him188.ani.app.ui.lang.Lang
import me.him188.ani.app.ui.lang.subject_details_next_page
import me.him188.ani.app.ui.lang.subject_details_prev_page

import org.jetbrains.compose.resources.stringResource

// Renders the given content if present, nothing otherwise.
internal val optionalContent: @Composable (@Composable (() -> Unit)?) -> Unit = { content ->
    content?.invoke()
}


/**
 * The arrow is auto-mirrored, so in right-to-left layouts it points the other way while its
 * description still reads as previous page.
 */
internal val previousPageIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Rounded.KeyboardArrowLeft,
        contentDescription = stringResource(Lang.subject_details_prev_page),
    )
}


/**
 * Mirrors like the previous-page icon, and its description is resolved for the current locale.
 */
internal val nextPageIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Rounded.KeyboardArrowRight,
        contentDescription = stringResource(Lang.subject_details_next_page),
    )
}
