/*
 * Collects a paging flow into LazyPagingItems, pausing upstream collection whenever the lifecycle
 * drops below started.
 */
package androidx.paging.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow

/**
 * [collectAsLazyPagingItems] that collects only while the lifecycle is at least started.
 */
@Composable
fun <T : Any> Flow<PagingData<T>>.collectAsLazyPagingItemsWithLifecycle(): LazyPagingItems<T> {
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Remembered per flow and lifecycle, so recomposition reuses one wrapped flow instead of
    // restarting collection.
    return remember(this, lifecycle) { flowWithLifecycle(lifecycle) }.collectAsLazyPagingItems()
}
