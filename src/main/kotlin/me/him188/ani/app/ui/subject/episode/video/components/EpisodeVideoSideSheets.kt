/*
 * Provides the shared frame for the player's side sheets: a header row of navigation slot, title,
 * action slot and close button, with the sheet's content below filling the rest. The empty
 * EpisodeVideoSideSheets object serves as the receiver that the sheet composables in other files
 * extend.
 */
package me.him188.ani.app.ui.subject.episode.video.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import me.him188.ani.app.ui.subject.episode.video.sidesheet.closeIconLambda

/** The side sheets the episode's player opens beside the video. */
object EpisodeVideoSideSheets

/**
 * A side sheet: [navigationButton], [title], the [actions] and the close button (calling [onDismissRequest])
 * in a row, then the [content].
 */
@Composable
fun SideSheetLayout(
    title: @Composable () -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    navigationButton: @Composable () -> Unit = emptyNavigationButton,
    actions: @Composable () -> Unit = emptyActions,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(modifier.fillMaxSize()) {
        Row(Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            navigationButton()
            // The weighted title row takes the remaining width, which pushes the actions and close
            // button to the end; ProvideTextStyle gives the title titleMedium.
            Row(Modifier.weight(1f).padding(horizontal = 8.dp)) { ProvideTextStyle(MaterialTheme.typography.titleMedium, title) }
            actions()
            // The close button is always present and calls onDismissRequest directly;
            // closeIconLambda supplies its icon.
            IconButton(onDismissRequest, content = closeIconLambda)
        }
        content()
    }
}
