/*
 * Supplies fixed slot content for the multi-column details page: empty slots, an open-in-new icon
 * and the login-to-collect label. Because these are vals rather than lambdas written at each call
 * site, the slot gets the same instance on every recomposition.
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

/** Shared composable lambdas of SubjectDetailsMultiColumnPage, created once and reused across compositions. */
internal object SubjectDetailsMultiColumnPageSingletons {
    internal val emptyContent1: @Composable () -> Unit = {}

    internal val emptyContent2: @Composable () -> Unit = {}

    /**
     * Accepts the padding values and ignores them, for slots whose content receives PaddingValues.
     */
    internal val emptyPaddingContent: @Composable (PaddingValues) -> Unit = { }

    /**
     * With a null content description, accessibility services treat the icon as decorative.
     */
    internal val openInNewIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Outlined.OpenInNew,
            contentDescription = null,
        )
    }

    internal val emptyContent3: @Composable () -> Unit = {}

    internal val emptyContent4: @Composable () -> Unit = {}

    /**
     * The RowScope receiver fits slots such as a Material button's content; the label is read from
     * the string resources each time it composes.
     */
    internal val loginToCollectButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(Lang.subject_details_login_to_collect))
    }
}
