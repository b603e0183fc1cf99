/*
 * Holds fixed composable lambdas as top-level values, each created once and passed by reference:
 * carousel text labels, an up-arrow icon, two empty bodies, and a SearchResultColumn preview fed
 * by test search state and a fixed summary header.
 */
package me.him188.ani.app.ui.exploration.search

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import me.him188.ani.app.domain.search.SearchSort
import me.him188.ani.app.ui.adaptive.PaneScope
import me.him188.ani.app.ui.foundation.layout.CarouselItemDefaults
import me.him188.ani.app.ui.search.collectItemsWithLifecycle

internal val lambda1746641587: @Composable () -> Unit = {
    CarouselItemDefaults.Text("\u641c\u7d22")
}

/**
 * Renders test items in PREVIEW layout. Selection always reports index 1 and every callback does
 * nothing. remember keeps each lambda the same instance across recompositions.
 */
internal val searchResultColumnPreview: @Composable () -> Unit = {
    val items = createTestFinishedSubjectSearchState().collectItemsWithLifecycle()
    val layoutKind = SearchResultLayoutKind.PREVIEW
    val summary = previewSearchSummary
    val selectedIndex: () -> Int = remember { { 1 } }
    val onSelectIndex: (Int) -> Unit = remember { { _: Int -> } }
    val onOpenSubject: (SubjectPreviewItemInfo) -> Unit = remember { { _: SubjectPreviewItemInfo -> } }
    val groupedSections: LazyGridScope.() -> Unit = remember { { } }
    SearchResultColumn(
        items,
        layoutKind,
        summary,
        selectedIndex,
        onSelectIndex,
        onOpenSubject,
        groupedSections = groupedSections,
    )
}

/**
 * Summary header for the preview above, fixed to PREVIEW layout and MATCH sort. Its callbacks
 * ignore their argument, so choosing a layout or sort has no effect.
 */
internal val previewSearchSummary: @Composable SearchResultColumnScope.() -> Unit = {
    val activeLayoutKind = SearchResultLayoutKind.PREVIEW
    val sort = SearchSort.MATCH
    val onLayoutKindSelected: (SearchResultLayoutKind) -> Unit = remember { { _: SearchResultLayoutKind -> } }
    val onSortSelected: (SearchSort) -> Unit = remember { { _: SearchSort -> } }
    SearchSummary(activeLayoutKind, sort, onLayoutKindSelected, onSortSelected)
}

/**
 * Emits nothing when invoked.
 */
internal val lambdaNeg300796281: @Composable () -> Unit = {
}

internal val lambda1123314250: @Composable () -> Unit = {
    CarouselItemDefaults.Text("\u5173\u952e\u8bcd")
}

/**
 * The Int argument is ignored, so every index shows the same text.
 */
internal val lambda1533593558: @Composable PaneScope.(Int) -> Unit = { _: Int ->
    CarouselItemDefaults.Text("Hello, World!")
}

internal val lambda2113249508: @Composable () -> Unit = {
}

/**
 * Unlike the icons in SearchPageIcons, this icon has a non-null content description that
 * accessibility services can announce.
 */
internal val lambda450835504: @Composable () -> Unit = {
    Icon(Icons.Rounded.KeyboardArrowUp, "\u56de\u5230\u9876\u90e8")
}
