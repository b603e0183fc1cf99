package me.him188.ani.client.infrastructure

enum class RequestMethod { GET, DELETE, PATCH, POST, PUT }

/**
 * One request of an API class: [path] is appended to the base URL, every value of [query] is sent.
 * [T] names the body type the caller sends; the body itself is passed to the request call.
 */
data class RequestConfig<T>(
    val method: RequestMethod,
    val path: String,
    val headers: MutableMap<String, String> = mutableMapOf(),
    val query: MutableMap<String, List<String>> = mutableMapOf(),
    val requiresAuthentication: Boolean,
)

/**
 * The form without a type argument, used by calls that send no typed body.
 */
fun RequestConfig(
    method: RequestMethod,
    path: String,
    headers: MutableMap<String, String> = mutableMapOf(),
    query: MutableMap<String, List<String>> = mutableMapOf(),
    requiresAuthentication: Boolean,
): RequestConfig<Unit> = RequestConfig<Unit>(method, path, headers, query, requiresAuthentication)

/**
 * Query values of a list: "csv", the only format the API classes use, joins them with commas.
 */
fun <T> List<T>.toMultiValue(collectionFormat: String): List<String> = listOf(joinToString(","))
