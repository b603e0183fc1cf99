/*
 * Wraps a flow of paged results so a composable can collect it into LazyPagingItems.
 */
package me.him188.ani.app.ui.search

import androidx.compose.runtime.Composable
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import kotlinx.coroutines.flow.Flow

/**
 * The results of a search, page by page.
 */
class PagingSearchState<T : Any>(val items: Flow<PagingData<T>>)

/**
 * Delegates straight to collectAsLazyPagingItems on items.
 */
@Composable
fun <T : Any> PagingSearchState<T>.collectItemsWithLifecycle(): LazyPagingItems<T> = items.collectAsLazyPagingItems()
