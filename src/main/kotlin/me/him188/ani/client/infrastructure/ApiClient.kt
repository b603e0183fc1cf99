package me.him188.ani.client.infrastructure

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.content.OutgoingContent
import io.ktor.http.contentType

/**
 * Base of the generated API classes: sends one [RequestConfig] to [baseUrl] on [client].
 *
 * The auth names and `requiresAuthentication` of a request are not acted on here; the [client]
 * given by the app adds the session's bearer token to every request it holds one for.
 */
open class ApiClient(val baseUrl: String, val client: HttpClient) {
    /**
     * Sends [body] as it is ([io.ktor.client.utils.EmptyContent] sends nothing).
     */
    protected suspend fun <T> request(
        requestConfig: RequestConfig<T>,
        body: Any? = null,
        authNames: List<String>,
    ): io.ktor.client.statement.HttpResponse = client.request {
        configure(requestConfig)
        if (body != null) setBody(body)
    }

    /**
     * Sends [body] as JSON; an [OutgoingContent] is sent unchanged and `null` sends no body.
     */
    protected suspend fun <T> jsonRequest(
        requestConfig: RequestConfig<T>,
        body: Any? = null,
        authNames: List<String>,
    ): io.ktor.client.statement.HttpResponse = client.request {
        configure(requestConfig)
        if (body is OutgoingContent) {
            setBody(body)
        } else if (body != null) {
            contentType(ContentType.Application.Json)
            setBody(body)
        }
    }

    private fun HttpRequestBuilder.configure(requestConfig: RequestConfig<*>) {
        url(baseUrl.trimEnd('/') + requestConfig.path)
        method = HttpMethod.parse(requestConfig.method.name)
        requestConfig.query.forEach { (name, values) -> values.forEach { parameter(name, it) } }
        requestConfig.headers.forEach { (name, value) -> header(name, value) }
    }
}
