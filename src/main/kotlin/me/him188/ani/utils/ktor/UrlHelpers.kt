package me.him188.ani.utils.ktor

import java.net.MalformedURLException
import java.net.URL

object UrlHelpers {
    /**
     * [relativeUrl] resolved against [baseUrl], or `null` when [baseUrl] is no absolute URL.
     */
    fun computeAbsoluteUrlOrNull(baseUrl: String, relativeUrl: String): String? = try {
        URL(URL(baseUrl), relativeUrl).toString()
    } catch (e: MalformedURLException) {
        null
    }
}
