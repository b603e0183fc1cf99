package me.him188.ani.client.infrastructure

import io.ktor.client.call.body
import io.ktor.util.reflect.TypeInfo

/**
 * A server response whose body is read as [T] on demand.
 */
open class HttpResponse<T>(
    val response: io.ktor.client.statement.HttpResponse,
    val provider: BodyProvider<T>,
) {
    suspend fun body(): T = provider.body(response)
}

interface BodyProvider<T> {
    suspend fun body(response: io.ktor.client.statement.HttpResponse): T
}

/**
 * Decodes the body as [type] with the client's content negotiation.
 */
class TypedBodyProvider<T>(private val type: TypeInfo) : BodyProvider<T> {
    override suspend fun body(response: io.ktor.client.statement.HttpResponse): T = response.body(type)
}

fun <T, R> HttpResponse<T>.map(block: T.() -> R): HttpResponse<R> =
    HttpResponse(response, object : BodyProvider<R> {
        override suspend fun body(response: io.ktor.client.statement.HttpResponse): R = provider.body(response).block()
    })
