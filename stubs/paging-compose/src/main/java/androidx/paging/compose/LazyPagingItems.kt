// Replaces androidx.paging.compose, which is not served for desktop here: what the parts call of it
// (collectAsLazyPagingItems; LazyPagingItems' itemCount, get, itemSnapshotList, loadState, refresh, retry; itemKey),
// written for them on paging-common's PagingDataPresenter.
package androidx.paging.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.paging.CombinedLoadStates
import androidx.paging.ItemSnapshotList
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.PagingData
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * A paged flow as a lazy list reads it. [itemSnapshotList] (`null` for an item not loaded yet) and [loadState]
 * are Compose state, so the list recomposes as pages arrive; [get] also tells the pager which index is shown,
 * so that the pages around it load.
 */
class LazyPagingItems<T : Any> internal constructor() {
    var itemSnapshotList: ItemSnapshotList<T> by mutableStateOf(ItemSnapshotList(0, 0, emptyList()))
        private set

    /** Until the first page reports, the list is loading it. */
    var loadState: CombinedLoadStates by mutableStateOf(
        LoadStates(LoadState.Loading, LoadState.NotLoading(false), LoadState.NotLoading(false))
            .let { CombinedLoadStates(it.refresh, it.prepend, it.append, it) },
    )
        private set

    private val pages = object : PagingDataPresenter<T>(Dispatchers.Main) {
        override suspend fun presentPagingDataEvent(event: PagingDataEvent<T>) {
            itemSnapshotList = snapshot()
        }
    }.apply { addLoadStateListener { loadState = it } }

    val itemCount: Int get() = itemSnapshotList.size

    operator fun get(index: Int): T? {
        val item = itemSnapshotList[index]
        pages[index]
        return item
    }

    fun refresh() = pages.refresh()

    fun retry() = pages.retry()

    internal suspend fun show(data: PagingData<T>) = pages.collectFrom(data)
}

/** Shows the latest [PagingData] of this flow while in composition. */
@Composable
fun <T : Any> Flow<PagingData<T>>.collectAsLazyPagingItems(): LazyPagingItems<T> {
    val items = remember(this) { LazyPagingItems<T>() }
    LaunchedEffect(items) { collectLatest(items::show) }
    return items
}

/** Keys an index by [key] of its item, or by the index while the item is not loaded. */
fun <T : Any> LazyPagingItems<T>.itemKey(key: (item: T) -> Any): (index: Int) -> Any =
    { index -> itemSnapshotList[index]?.let(key) ?: NotLoaded(index) }

private data class NotLoaded(val index: Int)
