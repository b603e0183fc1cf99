package me.him188.ani.datasources.api.paging

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map as mapFlow

/**
 * Results that are produced lazily, page by page, while [results] is collected.
 */
interface SizedSource<out T> {
    val results: Flow<T>
}

fun <T> emptySizedSource(): SizedSource<T> = object : SizedSource<T> {
    override val results: Flow<T> = emptyFlow()
}

fun <T, R> SizedSource<T>.map(transform: suspend (T) -> R): SizedSource<R> {
    val upstream = this
    return object : SizedSource<R> {
        override val results: Flow<R> = upstream.results.mapFlow(transform)
    }
}
