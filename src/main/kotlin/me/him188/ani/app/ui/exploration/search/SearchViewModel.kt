/*
 * Keeps the search page state in flows. `text` follows typing freely, and only `search()` copies
 * it into the query and the history. Query and sort together drive a pager from the repository.
 * Each change cancels the previous pager through `flatMapLatest`, and a blank query gives an empty
 * page. Caching the pages in `backgroundScope` lets the UI collect again without restarting the
 * search.
 */
package me.him188.ani.app.ui.exploration.search

import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import me.him188.ani.app.domain.search.SearchSort
import me.him188.ani.app.domain.search.SubjectSearchRepository
import me.him188.ani.app.domain.usecase.getGlobalKoin
import me.him188.ani.app.ui.foundation.AbstractViewModel
import me.him188.ani.app.ui.search.PagingSearchState
import org.koin.core.Koin

/**
 * Backs the search page: the text being typed, the submitted query and its results, the recent
 * queries (newest first), the order, the layout and the selected result.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class SearchViewModel(koin: Koin = getGlobalKoin()) : AbstractViewModel() {
    /**
     * Resolved from the given Koin on first use, which is the first non-blank query.
     */
    private val repository: SubjectSearchRepository by koin.inject()

    /**
     * Kept apart from `queryFlow` so that typing alone never starts a search.
     */
    val text = MutableStateFlow("")
    private val queryFlow = MutableStateFlow("")
    val query: StateFlow<String> = queryFlow.asStateFlow()
    private val historyFlow = MutableStateFlow<List<String>>(emptyList())
    val history: StateFlow<List<String>> = historyFlow.asStateFlow()
    val sort = MutableStateFlow(SearchSort.MATCH)
    val layoutKind = MutableStateFlow(SearchResultLayoutKind.PREVIEW)
    /**
     * -1 means no selection. Every `search()` resets it to -1.
     */
    val selectedIndex = MutableStateFlow(-1)

    /**
     * A change to either query or sort restarts the pager. For example, picking a new sort while
     * the query is "abc" searches "abc" again in the new order.
     */
    val searchState = PagingSearchState(
        combine(queryFlow, sort) { q, s -> q to s }
            .flatMapLatest { (q, s) ->
                if (q.isBlank()) flowOf(PagingData.empty())
                else repository.searchPager(q, s).map { page ->
                    page.map { SubjectPreviewItemInfo(it.id, it.name.orEmpty(), it.imageLarge, it.score) }
                }
            }
            .cachedIn(backgroundScope),
    )

    /** Searches [text] (the typed text when not given) and keeps it in the history. */
    fun search(text: String = this.text.value) {
        // The trimmed text is written back so the field shows exactly what was searched.
        val q = text.trim()
        this.text.value = q
        selectedIndex.value = -1
        queryFlow.value = q
        // The query moves to the front, any earlier copy is dropped, and at most 10 are kept:
        // history [b, a] plus a search for "a" gives [a, b]. An empty query clears the results but
        // is never recorded.
        if (q.isNotEmpty()) historyFlow.update { (listOf(q) + it.filter { h -> h != q }).take(10) }
    }

    /**
     * `search` never stores duplicates, so this removes the single matching entry.
     */
    fun removeHistory(entry: String) = historyFlow.update { it - entry }
}

/** A finished search with fixed results, for previews. */
fun createTestFinishedSubjectSearchState(): PagingSearchState<SubjectPreviewItemInfo> = PagingSearchState(
    flowOf(PagingData.from((1L..6L).map { SubjectPreviewItemInfo(it, "条目 $it", null, 7.5) })),
)
