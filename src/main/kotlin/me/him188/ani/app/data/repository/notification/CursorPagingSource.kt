package me.him188.ani.app.data.repository.notification

import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlin.coroutines.cancellation.CancellationException
import me.him188.ani.app.data.models.CursorPage

/**
 * Pages a list that the server serves by cursor: [load] gets up to `limit` items after the cursor
 * (from the start when `null`), [batchSize] at a time. While the server reports a next page, the
 * cursor of the next page is [cursorOf] the last item loaded.
 */
internal class CursorPagingSource<T : Any>(
    private val batchSize: Int,
    private val cursorOf: (T) -> String,
    private val load: suspend (after: String?, limit: Int) -> CursorPage<T>,
) : PagingSource<String, T>() {
    override suspend fun load(params: LoadParams<String>): LoadResult<String, T> {
        // Only forward paging: the server has no cursor for the page before.
        if (params is LoadParams.Prepend) return LoadResult.Page(emptyList(), null, null)
        return try {
            val page = load(params.key, batchSize)
            val next = if (page.nextCursor == null) null else page.items.lastOrNull()?.let(cursorOf)
            LoadResult.Page(page.items, prevKey = null, nextKey = next)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    /** A refresh starts from the top again. */
    override fun getRefreshKey(state: PagingState<String, T>): String? = null
}
