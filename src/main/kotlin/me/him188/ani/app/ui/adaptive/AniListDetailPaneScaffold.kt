package me.him188.ani.app.ui.adaptive

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.adaptive.layout.ListDetailPaneScaffoldRole
import androidx.compose.material3.adaptive.layout.PaneAdaptedValue
import androidx.compose.material3.adaptive.layout.PaneScaffoldDirective
import androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * How a list-detail page lays out: one pane at a time, or both side by side with the selected
 * list item highlighted.
 */
data class ListDetailLayoutParameters(
    val preferSinglePane: Boolean,
    val highlightSelectedItem: Boolean,
) {
    companion object {
        fun calculate(directive: PaneScaffoldDirective): ListDetailLayoutParameters {
            val single = directive.maxHorizontalPartitions <= 1
            return ListDetailLayoutParameters(preferSinglePane = single, highlightSelectedItem = !single)
        }
    }
}

/**
 * What a pane of [AniListDetailPaneScaffold] knows of its layout.
 */
interface PaneScope {
    val isSinglePane: Boolean
    val listDetailLayoutParameters: ListDetailLayoutParameters
    val paneContentWindowInsets: WindowInsets

    /**
     * The pane's content padding, 16.dp widened or narrowed by [horizontal] at the sides and by
     * [bottom] at the bottom.
     */
    fun Modifier.paneContentPadding(horizontal: Dp = 0.dp, bottom: Dp = 0.dp): Modifier =
        padding(start = 16.dp + horizontal, end = 16.dp + horizontal, bottom = 16.dp + bottom)

    fun Modifier.paneWindowInsetsPadding(): Modifier =
        windowInsetsPadding(paneContentWindowInsets.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom))
}

/**
 * A list pane with [topBar] over it and a detail pane: side by side when [paneNavigator] has room
 * for both, else the one it shows (the detail once navigated to).
 */
@Composable
fun AniListDetailPaneScaffold(
    paneNavigator: ThreePaneScaffoldNavigator<*>,
    topBar: @Composable PaneScope.() -> Unit,
    listPane: @Composable PaneScope.() -> Unit,
    detailPane: @Composable PaneScope.() -> Unit,
    windowInsets: WindowInsets,
    modifier: Modifier = Modifier,
) {
    val parameters = ListDetailLayoutParameters.calculate(paneNavigator.scaffoldDirective)
    val scope = remember(parameters, windowInsets) {
        object : PaneScope {
            override val isSinglePane = parameters.preferSinglePane
            override val listDetailLayoutParameters = parameters
            override val paneContentWindowInsets = windowInsets
        }
    }
    val value = paneNavigator.scaffoldValue
    val showList = value[ListDetailPaneScaffoldRole.List] == PaneAdaptedValue.Expanded
    val showDetail = value[ListDetailPaneScaffoldRole.Detail] == PaneAdaptedValue.Expanded
    Row(modifier.fillMaxSize()) {
        if (showList || !showDetail) {
            Column(Modifier.weight(1f).fillMaxSize()) {
                scope.topBar()
                Box(Modifier.weight(1f)) { scope.listPane() }
            }
        }
        if (showDetail) {
            Box(Modifier.weight(1f).fillMaxSize()) { scope.detailPane() }
        }
    }
}
