/*
 * Lays out subject details screens: a tab row bound to a pager, and a single-column page. The tab
 * row highlights the pager's current page and scrolls the pager on tab clicks, which keeps tabs
 * and pager in step both ways.
 */
package me.him188.ani.app.ui.subject.details

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import kotlinx.coroutines.launch
import me.him188.ani.app.ui.foundation.interaction.WindowDragArea

@Composable
fun SubjectDetailsContentTabRow(
    pagerState: PagerState,
    tabCount: Int,
    tabTitle: @Composable (index: Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // This scope is needed because animateScrollToPage suspends while onClick does not; the scope
    // is tied to this composition, so a running scroll stops when the row leaves.
    val scope = rememberCoroutineScope()
    TabRow(selectedTabIndex = pagerState.currentPage, modifier = modifier) {
        for (index in 0 until tabCount) {
            Tab(
                selected = pagerState.currentPage == index,
                onClick = {
                    scope.launch {
                        pagerState.animateScrollToPage(index)
                    }
                },
                text = { tabTitle(index) },
            )
        }
    }
}

@Composable
fun SubjectDetailsSingleColumnPage(
    topBar: @Composable () -> Unit,
    header: @Composable () -> Unit,
    content: @Composable () -> Unit,
    modifier: Modifier = Modifier,
) {
    Scaffold(
        modifier,
        topBar = {
            // lets the window be dragged by its top bar on desktop
            WindowDragArea {
                topBar()
            }
        },
    ) { paddingValues ->
        Column(Modifier.padding(paddingValues)) {
            // The header gets its own drag area too, so the window drags from both the top bar and
            // the header, but not from the content below.
            WindowDragArea {
                header()
            }
            content()
        }
    }
}
