/*
 * Keeps composable lambdas for the schedule day column as single shared values, so callers reuse
 * the same instance across recompositions. Three of them draw a real item layout or a box under
 * Modifier.placeholder with a RectangleShape, so loading rows keep the shape of loaded ones. One
 * draws nothing.
 */
package me.him188.ani.app.ui.exploration.schedule

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import me.him188.ani.app.ui.external.placeholder.placeholder
import me.him188.ani.datasources.api.EpisodeSort

// Shared composable lambdas used by the schedule day column, mostly placeholder content.
object ScheduleDayColumnSingletons {
    /**
     * The fixed episode number, the null and the text only give the item its real layout beneath
     * the placeholder.
     */
    internal val episodePlaceholder: @Composable () -> Unit = {
        ScheduleItemDefaults.Episode(
            EpisodeSort(1),
            null,
            "Placeholder",
            Modifier.placeholder(visible = true, shape = RectangleShape),
        )
    }

    internal val titlePlaceholder: @Composable () -> Unit = {
        ScheduleItemDefaults.SubjectTitle(
            title = "Placeholder",
            modifier = Modifier.placeholder(visible = true, shape = RectangleShape),
        )
    }

    internal val emptyContent: @Composable () -> Unit = {
    }

    /**
     * fillMaxSize makes the placeholder box cover whatever area the caller gives it.
     */
    internal val leadingPlaceholder: @Composable () -> Unit = {
        Box(modifier = Modifier.fillMaxSize().placeholder(visible = true, shape = RectangleShape))
    }
}
