/*
 * Shows paged search results in a lazy grid: first one full-width summary row, then any sections
 * the caller adds, then one cell per result. The layout kind chooses between a single column of
 * list rows, which show the score when there is one, and cover cards in as many columns as fit.
 * The caller owns the selection: each row reads the selected index through a lambda, and a click
 * reports `onSelect` and then `onPlay`. `SearchSummary` supplies the chips for that summary row
 * and reports the chosen layout and sort through callbacks.
 */
package me.him188.ani.app.ui.exploration.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.FilterChip
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import me.him188.ani.app.domain.search.SearchSort
import me.him188.ani.app.ui.exploration.SubjectCard
import me.him188.ani.app.ui.lang.Lang
import me.him188.ani.app.ui.lang.search_layout_cover
import me.him188.ani.app.ui.lang.search_layout_preview
import me.him188.ani.app.ui.lang.search_sort_collection
import me.him188.ani.app.ui.lang.search_sort_match
import org.jetbrains.compose.resources.stringResource

/** A result shown in the search list. */
data class SubjectPreviewItemInfo(val subjectId: Long, val title: String, val imageUrl: String?, val score: Double?)

/** Rows with details, or a grid of cards. */
enum class SearchResultLayoutKind { PREVIEW, COVER }

/** The scope of the summary line above the results. */
interface SearchResultColumnScope

/**
 * The summary lambda needs a receiver. This one memberless object serves as that receiver for
 * every call.
 */
private object SearchResultColumnScopeImpl : SearchResultColumnScope

/**
 * The search results in [layoutKind], under [summary]; the item at [selectedItemIndex] is highlighted,
 * a click selects it ([onSelect]) and opens it ([onPlay]).
 */
@Composable
fun SearchResultColumn(
    items: LazyPagingItems<SubjectPreviewItemInfo>,
    layoutKind: SearchResultLayoutKind,
    summary: @Composable SearchResultColumnScope.() -> Unit,
    selectedItemIndex: () -> Int,
    onSelect: (Int) -> Unit,
    onPlay: (SubjectPreviewItemInfo) -> Unit,
    modifier: Modifier = Modifier,
    state: LazyGridState = rememberLazyGridState(),
    groupedSections: LazyGridScope.() -> Unit = {},
) {
    // In COVER the number of columns follows the width. For example, a 600dp grid with 12dp
    // spacing fits (600+12)/(140+12) = 4 columns.
    val columns = if (layoutKind == SearchResultLayoutKind.PREVIEW) GridCells.Fixed(1) else GridCells.Adaptive(140.dp)
    LazyVerticalGrid(
        columns,
        modifier.testTag("search-results"),
        state,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The summary spans `maxLineSpan`, so in COVER it fills the whole row instead of one
        // card's cell. It is always grid item 0, which the back-to-top button of `SearchPage`
        // depends on.
        item(span = { GridItemSpan(maxLineSpan) }) { SearchResultColumnScopeImpl.summary() }
        // Caller sections sit between the summary and the results, so grid positions are offset
        // from result indices.
        groupedSections()
        // Results that are already loaded are keyed by `subjectId`, so a cell keeps its identity
        // across page loads. Empty slots fall back to "i" plus the index. Reading
        // `itemSnapshotList` here does not trigger a page load, unlike `items[index]` in the next
        // line.
        items(items.itemCount, key = { index -> items.itemSnapshotList.getOrNull(index)?.subjectId ?: "i$index" }) { index ->
            val item = items[index] ?: return@items
            // `index` and `item` are captured per cell. Selecting runs before opening.
            val open = { onSelect(index); onPlay(item) }
            // Only PREVIEW rows compare against `selectedItemIndex()`, so cover cards are never
            // highlighted. The selected index is -1 after a search, which matches no row.
            when (layoutKind) {
                SearchResultLayoutKind.COVER -> SubjectCard(item.title, item.imageUrl, open)
                // A null score leaves `supportingContent` null, so the row has one line. A score
                // of 7.5 shows as "7.5".
                SearchResultLayoutKind.PREVIEW -> ListItem(
                    headlineContent = { Text(item.title) },
                    modifier = Modifier.clickable(onClick = open),
                    supportingContent = item.score?.let { { Text("%.1f".format(it)) } },
                    colors = if (index == selectedItemIndex()) ListItemDefaults.colors(containerColor = MaterialTheme.colorScheme.secondaryContainer)
                    else ListItemDefaults.colors(),
                )
            }
        }
    }
}

/**
 * Chips choosing the layout and the order of the results.
 */
@Composable
fun SearchSummary(
    layoutKind: SearchResultLayoutKind,
    sort: SearchSort,
    onLayoutKindChange: (SearchResultLayoutKind) -> Unit,
    onSortChange: (SearchSort) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Sort chips come first, in `SearchSort.entries` order, and layout chips follow. A chip is
    // selected when it equals the current value.
    Row(modifier.fillMaxWidth().padding(vertical = 4.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        SearchSort.entries.forEach {
            // Any sort other than MATCH gets the collection label.
            FilterChip(it == sort, { onSortChange(it) }, label = { Text(stringResource(if (it == SearchSort.MATCH) Lang.search_sort_match else Lang.search_sort_collection)) })
        }
        SearchResultLayoutKind.entries.forEach {
            // Any layout other than PREVIEW gets the cover label.
            FilterChip(it == layoutKind, { onLayoutKindChange(it) }, label = { Text(stringResource(if (it == SearchResultLayoutKind.PREVIEW) Lang.search_layout_preview else Lang.search_layout_cover)) })
        }
    }
}
