/*
 * Draws the search page from a `SearchViewModel`. It collects the model's flows as Compose state
 * and shows the text field, then either the history (no query submitted yet) or a status card and
 * the result grid. Every change is written back to the view model, and opening a result only
 * reports the subject id upward. The grid state is hoisted here so that the back-to-top button can
 * both read and drive the scroll position.
 */
package me.him188.ani.app.ui.exploration.search

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.foundation.clickable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.launch
import me.him188.ani.app.domain.foundation.LoadError
import me.him188.ani.app.ui.lang.Lang
import me.him188.ani.app.ui.lang.search_no_query
import me.him188.ani.app.ui.search.LoadErrorCard
import me.him188.ani.app.ui.search.collectItemsWithLifecycle
import androidx.paging.LoadState
import org.jetbrains.compose.resources.stringResource
import me.him188.ani.app.ui.exploration.search.SearchPageSingletons as Singletons

/**
 * The search page: a search bar with the recent queries under it, then the results; a result opens
 * by [onOpenSubject]. The button at the bottom scrolls back to the top.
 */
@Composable
fun SearchPage(vm: SearchViewModel, onOpenSubject: (subjectId: Long) -> Unit, modifier: Modifier = Modifier) {
    val text by vm.text.collectAsStateWithLifecycle()
    val query by vm.query.collectAsStateWithLifecycle()
    val history by vm.history.collectAsStateWithLifecycle()
    val sort by vm.sort.collectAsStateWithLifecycle()
    val layoutKind by vm.layoutKind.collectAsStateWithLifecycle()
    val selectedIndex by vm.selectedIndex.collectAsStateWithLifecycle()
    // Collects the cached paging flow as `LazyPagingItems`. These feed both the status card and
    // the grid.
    val items = vm.searchState.collectItemsWithLifecycle()
    // Held at page level and passed into `SearchResultColumn` so the floating button below can
    // share it.
    val gridState = rememberLazyGridState()
    val scope = rememberCoroutineScope()
    Box(modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize().padding(16.dp)) {
            OutlinedTextField(
                text,
                { vm.text.value = it },
                Modifier.fillMaxWidth().testTag("search-field").onPreviewKeyEvent {
                    // A hardware Enter key-down runs the search and returns true to consume the
                    // event. Key-up and other keys pass through to the field. `keyboardActions`
                    // covers the soft keyboard's Search action.
                    if (it.key == Key.Enter && it.type == KeyEventType.KeyDown) vm.search().let { true } else false
                },
                label = Singletons.keywordLabel,
                placeholder = Singletons.searchPlaceholder,
                leadingIcon = searchIcon,
                trailingIcon = if (text.isEmpty()) null else ({ IconButton({ vm.text.value = "" }, content = closeIcon) }),
                singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = { vm.search() }),
            )
            // The query changes only through `search()`, so typing never leaves this branch.
            // Searching blank text comes back here.
            if (query.isEmpty()) {
                // The hint shows only when there is no history, in which case the loop below draws
                // nothing.
                if (history.isEmpty()) Text(stringResource(Lang.search_no_query), Modifier.padding(vertical = 16.dp))
                history.forEach { entry ->
                    ListItem(
                        headlineContent = { Text(entry) },
                        modifier = Modifier.clickable { vm.search(entry) },
                        leadingContent = historyIcon,
                        trailingContent = { IconButton({ vm.removeHistory(entry) }, content = closeIcon) },
                    )
                }
            } else {
                // The refresh state picks the card. A failed load maps its exception to a
                // `LoadError`. A finished load with zero items is `NoResults`. Loading or having
                // results passes null.
                val refresh = items.loadState.refresh
                LoadErrorCard(
                    when {
                        refresh is LoadState.Error -> LoadError.fromException(refresh.error)
                        refresh is LoadState.NotLoading && items.itemCount == 0 -> LoadError.NoResults
                        else -> null
                    },
                    items::retry,
                )
                // The sort and layout chips write straight to the view model, and a sort change
                // restarts the pager. `selectedIndex` is passed inside a lambda, so it is read
                // where each row calls it.
                SearchResultColumn(
                    items,
                    layoutKind,
                    { SearchSummary(layoutKind, sort, { vm.layoutKind.value = it }, { vm.sort.value = it }) },
                    { selectedIndex },
                    { vm.selectedIndex.value = it },
                    { onOpenSubject(it.subjectId) },
                    Modifier.padding(top = 8.dp),
                    gridState,
                )
            }
        }
        // The button appears once the first visible item is past index 0, the summary row. It
        // hides again at the top.
        if (gridState.firstVisibleItemIndex > 0) {
            // `animateScrollToItem` suspends, so it runs in the composition's coroutine scope.
            FloatingActionButton(
                { scope.launch { gridState.animateScrollToItem(0) } },
                Modifier.align(Alignment.BottomEnd).padding(16.dp),
                content = Singletons.backToTopIcon,
            )
        }
    }
}
