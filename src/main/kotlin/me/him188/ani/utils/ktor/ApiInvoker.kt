package me.him188.ani.utils.ktor

import io.ktor.client.HttpClient

/**
 * Calls an API class [T] built once by [create] on [client].
 */
class ApiInvoker<T>(client: HttpClient, create: (HttpClient) -> T) {
    private val api: T = create(client)

    suspend operator fun <R> invoke(block: suspend T.() -> R): R = api.block()
}
