/*
 * Searches subjects on the app's server, both as single offset-based pages and as a Paging flow.
 * The paging source turns an offset key into calls to search. It reads a short page as the end,
 * and it turns repository errors into Paging error results.
 */
package me.him188.ani.app.domain.search

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlinx.coroutines.flow.Flow
import me.him188.ani.app.data.repository.RepositoryException
import me.him188.ani.client.apis.SubjectsAniApi
import me.him188.ani.client.models.AniSubjectSearch
import me.him188.ani.client.models.AniSubjectSearchSortBy
import me.him188.ani.utils.ktor.ApiInvoker

/** How search results are ordered. */
enum class SearchSort(val sortBy: AniSubjectSearchSortBy) {
    MATCH(AniSubjectSearchSortBy.RELEVANCE),
    COLLECTION(AniSubjectSearchSortBy.COLLECTION_DESC),
}

/**
 * Subject search on the app's server, page by page.
 */
class SubjectSearchRepository(private val subjectsApi: ApiInvoker<SubjectsAniApi>) {
    /** One page of subjects matching [query] (all when `null`) in [sort] order. */
    suspend fun search(query: String?, sort: SearchSort, offset: Int, limit: Int): List<AniSubjectSearch> = try {
        // Returns only the items of the reply body. The request runs through the invoker's client.
        subjectsApi { searchSubjects(query, offset = offset, limit = limit, sortBy = sort.sortBy).body() }.items
    } catch (e: Throwable) {
        // Cancellation is rethrown; every other failure reaches callers as a RepositoryException.
        throw RepositoryException.wrapOrThrowCancellation(e)
    }

    /**
     * Each collection of the flow creates a new paging source for the same query and sort.
     */
    fun searchPager(query: String, sort: SearchSort): Flow<PagingData<AniSubjectSearch>> =
        Pager(PagingConfig(pageSize = 20)) { SearchPagingSource(query, sort) }.flow

    private inner class SearchPagingSource(val query: String, val sort: SearchSort) : PagingSource<Int, AniSubjectSearch>() {
        /**
         * No refresh key, so a refresh reloads from offset 0.
         */
        override fun getRefreshKey(state: PagingState<Int, AniSubjectSearch>): Int? = null

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, AniSubjectSearch> {
            // The first load has no key and starts at 0.
            val offset = params.key ?: 0
            return try {
                val items = search(query, sort, offset, params.loadSize)
                // Forward only. Offset 40 with loadSize 20 and 20 items gives next key 60; 13
                // items gives null, which ends paging.
                LoadResult.Page(items, prevKey = null, nextKey = if (items.size < params.loadSize) null else offset + items.size)
            } catch (e: RepositoryException) {
                // Only RepositoryException is caught, and search wraps everything except
                // cancellation into it.
                LoadResult.Error(e)
            }
        }
    }
}
