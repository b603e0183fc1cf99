package me.him188.ani.app.domain.foundation

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.http.HttpHeaders

/** A common desktop browser's User-Agent, sent to web sources that set none of their own. */
const val DEFAULT_WEB_SOURCE_USER_AGENT: String =
    "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0 Safari/537.36"

/** Sets the User-Agent of a request to a web source: [userAgent], or the default when null. */
fun HttpRequestBuilder.webSourceUserAgent(userAgent: String?) {
    headers.remove(HttpHeaders.UserAgent)
    header(HttpHeaders.UserAgent, userAgent ?: DEFAULT_WEB_SOURCE_USER_AGENT)
}
