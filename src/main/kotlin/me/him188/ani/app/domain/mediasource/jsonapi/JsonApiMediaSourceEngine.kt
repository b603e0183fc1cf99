/*
 * Turns a JSON API source configuration into concrete HTTP requests and reads subjects, channels
 * and video URLs out of the JSON that comes back. prepareRequest fills variables into the URL,
 * headers and body, resolves relative URLs against the base URL and yields a
 * JsonApiPreparedRequest, which execute sends through a client borrowed from the shared
 * ScopedHttpClient on the IO dispatcher. execute hands back raw response text, so the caller turns
 * it into a JsonElement before calling parseSubjects, parseChannels or parseVideo. Each parse
 * method returns null when its stage is invalid or a JsonPath fails to compile, but it only skips
 * individual items that lack required values.
 */
package me.him188.ani.app.domain.mediasource.jsonapi

import com.nfeld.jsonpathkt.JsonPath
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.request.prepareRequest
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import me.him188.ani.app.data.repository.RepositoryException
import me.him188.ani.app.data.repository.RepositoryRateLimitedException
import me.him188.ani.app.domain.foundation.webSourceUserAgent
import me.him188.ani.utils.coroutines.IO_
import me.him188.ani.utils.jsonpath.compileOrNull
import me.him188.ani.utils.jsonpath.resolveOrNull
import me.him188.ani.utils.ktor.ScopedHttpClient
import me.him188.ani.utils.ktor.UrlHelpers

/**
 * Executes JSON API media source configs: prepares requests and parses responses.
 */
open class JsonApiMediaSourceEngine(
    private val client: ScopedHttpClient,
    private val ioDispatcher: CoroutineContext = Dispatchers.IO_,
) {
    /**
     * Every configuration problem ends in null rather than an exception: an invalid request, a
     * relative URL with a blank base URL, a URL that cannot be resolved, or a body that should be
     * JSON but is not. Variables are URL-component-escaped in the URL, inserted raw into header
     * values and JSON-string-escaped in the body.
     */
    fun prepareRequest(
        config: JsonApiSearchConfig,
        request: JsonApiRequestConfig,
        variables: Map<String, String>,
    ): JsonApiPreparedRequest? {
        if (!request.isValid()) return null
        val rawUrl = JsonApiTemplate.substitute(
            template = request.url.trim(),
            variables = variables,
            escaping = JsonApiTemplate.Escaping.URL_COMPONENT,
        )
        val absoluteUrl = when {
            isAbsoluteUrl(rawUrl) -> rawUrl
            config.baseUrl.isBlank() -> return null
            else -> UrlHelpers.computeAbsoluteUrlOrNull(config.baseUrl.trim(), rawUrl) ?: return null
        }

        // Config-level headers come first, so a request header with the same name in any letter
        // case replaces the config one. Only values are templated; header names are kept as
        // written.
        val headers = mergeHeaders(
            JsonApiSearchConfig.parseHeaderLines(config.headers),
            JsonApiSearchConfig.parseHeaderLines(request.headers),
        ).map { (name, value) ->
            name to JsonApiTemplate.substitute(value, variables, JsonApiTemplate.Escaping.NONE)
        }

        // A blank body or any body on a GET request becomes null, so nothing is sent and no JSON
        // check runs.
        val body = request.body
            .takeIf { it.isNotBlank() }
            ?.takeIf { request.method != JsonApiHttpMethod.GET }
            ?.let { JsonApiTemplate.substitute(it, variables, JsonApiTemplate.Escaping.JSON_STRING) }

        if (body != null) {
            // Without an explicit Content-Type the body is sent as JSON, so it must be valid JSON.
            val contentType = headers.firstOrNull { it.first.equals(HttpHeaders.ContentType, ignoreCase = true) }
            // For example, a Content-Type of application/x-www-form-urlencoded skips the strict
            // check, while application/json or no Content-Type at all enforces it.
            val shouldBeStrictJson = contentType == null || contentType.second.contains("json", ignoreCase = true)
            if (shouldBeStrictJson && !isStrictJson(body)) return null
        }

        return JsonApiPreparedRequest(
            url = absoluteUrl,
            method = request.method,
            headers = headers,
            body = body,
            userAgent = config.userAgentOrNull,
        )
    }

    /**
     * A 404 yields null, whether it arrives as a response status or as a ClientRequestException. A
     * 429 raises RepositoryRateLimitedException. Other exceptions pass through
     * RepositoryException.wrapOrThrowCancellation.
     */
    open suspend fun execute(request: JsonApiPreparedRequest): JsonApiResponse? = withContext(ioDispatcher) {
        try {
            // The finally block returns the borrowed ticket even when the request throws or the
            // response block exits early with null.
            val ticket = client.borrow()
            try {
                ticket.client.prepareRequest {
                    url(request.url)
                    method = when (request.method) {
                        JsonApiHttpMethod.GET -> HttpMethod.Get
                        JsonApiHttpMethod.POST -> HttpMethod.Post
                    }
                    accept(ContentType.Application.Json)
                    webSourceUserAgent(request.userAgent)
                    // User-Agent and Content-Type entries are skipped here so that neither is sent
                    // twice. The user agent comes only from webSourceUserAgent, and the content
                    // type is set below.
                    request.headers.forEach { (name, value) ->
                        if (name.equals(HttpHeaders.UserAgent, ignoreCase = true) ||
                            name.equals(HttpHeaders.ContentType, ignoreCase = true)
                        ) return@forEach
                        header(name, value)
                    }
                    if (request.body != null) {
                        // A Content-Type value that ContentType.parse rejects is treated like a
                        // missing one and falls back to application/json.
                        val contentType = request.headers
                            .firstOrNull { it.first.equals(HttpHeaders.ContentType, ignoreCase = true) }
                            ?.second
                            ?.let { runCatching { ContentType.parse(it) }.getOrNull() }
                            ?: ContentType.Application.Json
                        contentType(contentType)
                        setBody(request.body)
                    }
                }.execute { response ->
                    if (response.status == HttpStatusCode.NotFound) {
                        return@execute null
                    }
                    if (response.status == HttpStatusCode.TooManyRequests) {
                        throw RepositoryRateLimitedException()
                    }
                    // Other non-2xx statuses still produce a response; callers must check
                    // status.
                    JsonApiResponse(
                        url = request.url,
                        status = response.status.value,
                        body = response.bodyAsText(),
                    )
                }
            } finally {
                client.returnClient(ticket)
            }
        } catch (e: ClientRequestException) {
            // The 404 check applies only when the client throws on error statuses. Any other
            // status code is wrapped instead of producing a response.
            if (e.response.status == HttpStatusCode.NotFound) {
                null
            } else {
                throw RepositoryException.wrapOrThrowCancellation(e)
            }
        } catch (e: RepositoryException) {
            // Rethrown as is, so the generic Exception branch below does not wrap it a second
            // time.
            throw e
        } catch (e: Exception) {
            throw RepositoryException.wrapOrThrowCancellation(e)
        }
    }

    /**
     * An item is skipped when its id or name is missing or blank after trimming. Aliases are
     * trimmed, and blank ones or ones equal to the name are dropped. Duplicates are removed while
     * keeping their first position.
     */
    fun parseSubjects(
        json: JsonElement,
        stage: JsonApiSearchStage,
    ): List<JsonApiSubjectInfo>? {
        if (!stage.isValid()) return null
        val itemsPath = JsonPath.compileOrNull(stage.selectItems) ?: return null
        val namePath = JsonPath.compileOrNull(stage.selectName) ?: return null
        val idPath = JsonPath.compileOrNull(stage.selectId) ?: return null
        val aliasesPathText = stage.selectAliases.takeIf { it.isNotBlank() }
        // A blank alias path means no aliases. A non-blank path that fails to compile makes the
        // whole result null rather than quietly dropping aliases.
        val aliasesPath = aliasesPathText?.let { JsonPath.compileOrNull(it) }
            ?: if (aliasesPathText == null) null else return null

        return json.resolveOrNull(itemsPath).items().mapNotNull { item ->
            val id = item.resolveOrNull(idPath)?.stringValueOrNull()?.trim()?.takeIf { it.isNotEmpty() }
                ?: return@mapNotNull null
            val name = item.resolveOrNull(namePath)?.stringValueOrNull()?.trim()?.takeIf { it.isNotEmpty() }
                ?: return@mapNotNull null
            val aliases = aliasesPath
                ?.let { item.resolveOrNull(it).items() }
                ?.mapNotNull { it.stringValueOrNull()?.trim()?.takeIf { alias -> alias.isNotEmpty() && alias != name } }
                ?.distinct()
                ?: emptyList()
            // The subject URL template receives only the id variable and no escaping, so an id
            // containing URL-special characters is inserted verbatim.
            JsonApiSubjectInfo(
                id = id,
                name = name,
                url = JsonApiTemplate.substitute(stage.subjectUrlTemplate, mapOf("id" to id), JsonApiTemplate.Escaping.NONE),
                aliases = aliases,
            )
        }
    }

    fun parseChannels(
        json: JsonElement,
        stage: JsonApiSubjectStage,
        subject: JsonApiSubjectInfo,
    ): List<JsonApiChannelInfo>? {
        if (!stage.isValid()) return null
        // An unknown channelFormatId yields null. The grouped format also requires its own grouped
        // settings to be valid, while the declared and no-channel formats are passed their
        // settings directly.
        val format = JsonApiChannelFormat.findById(stage.channelFormatId) ?: return null
        return when (format) {
            is JsonApiChannelFormatNoChannel -> format.select(json, Unit, stage.episodes, subject)
            is JsonApiChannelFormatGrouped -> {
                if (!stage.channelFormatGrouped.isValid()) return null
                format.select(json, stage.channelFormatGrouped, stage.episodes, subject)
            }
            is JsonApiChannelFormatDeclared -> format.select(json, stage.channelFormatDeclared, stage.episodes, subject)
        }
    }

    /**
     * The third JsonApiVideoResult argument is true only when no candidate matched the requested
     * channel and the first candidate was chosen as a fallback.
     */
    fun parseVideo(
        json: JsonElement,
        stage: JsonApiPlayStage,
        channelMatch: String?,
    ): JsonApiVideoResult? {
        if (!stage.isValid()) return null
        val videoPath = JsonPath.compileOrNull(stage.selectVideoUrl) ?: return null
        val candidatesPathText = stage.selectCandidates.takeIf { it.isNotBlank() }
        val candidatesPath = candidatesPathText?.let { JsonPath.compileOrNull(it) }
            ?: if (candidatesPathText == null) null else return null
        val channelPathText = stage.selectCandidateChannel.takeIf { it.isNotBlank() }
        val channelPath = channelPathText?.let { JsonPath.compileOrNull(it) }
            ?: if (channelPathText == null) null else return null

        if (candidatesPath == null) {
            // Without a candidates path, a single URL is read from the root. A missing or
            // non-http(s) URL gives an empty list and no selection.
            val url = json.resolveOrNull(videoPath)?.stringValueOrNull()?.trim()?.takeIf { isAbsoluteUrl(it) }
            val candidate = url?.let { JsonApiVideoCandidate(null, it) }
            return JsonApiVideoResult(listOfNotNull(candidate), candidate, false)
        }

        // Candidates whose URL is missing or not absolute are dropped. Their channel label is
        // trimmed and is null when no channel path is configured.
        val candidates = json.resolveOrNull(candidatesPath).items().mapNotNull { element ->
            val url = element.resolveOrNull(videoPath)?.stringValueOrNull()?.trim()?.takeIf { isAbsoluteUrl(it) }
                ?: return@mapNotNull null
            JsonApiVideoCandidate(
                channelMatch = channelPath?.let { element.resolveOrNull(it)?.stringValueOrNull()?.trim() },
                url = url,
            )
        }

        // For example, if channelMatch is "Line2" and the candidate channels are "line1" and
        // "LINE2", the second is chosen with the flag false. If nothing matches and
        // fallbackToFirstCandidate is set, the first candidate is chosen with the flag true, or
        // null when the list is empty.
        if (channelMatch != null && channelPath != null) {
            candidates.firstOrNull { it.channelMatch.equals(channelMatch, ignoreCase = true) }?.let {
                return JsonApiVideoResult(candidates, it, false)
            }
            if (stage.fallbackToFirstCandidate) {
                return JsonApiVideoResult(candidates, candidates.firstOrNull(), candidates.isNotEmpty())
            }
            return JsonApiVideoResult(candidates, null, false)
        }

        // Without a channel to match or a channel path, the first candidate is chosen and never
        // flagged as a fallback.
        return JsonApiVideoResult(candidates, candidates.firstOrNull(), false)
    }

    /**
     * Merges header lists case-insensitively by name; entries in [specific] override those in [common].
     */
    private fun mergeHeaders(
        common: List<Pair<String, String>>,
        specific: List<Pair<String, String>>,
    ): List<Pair<String, String>> {
        // Keys are lowercased names. A later duplicate keeps the earlier entry's position but
        // takes the later spelling and value. For example, "Accept: a" followed by "accept: b"
        // leaves one "accept: b" in the first slot.
        val result = LinkedHashMap<String, Pair<String, String>>()
        (common + specific).forEach { (name, value) ->
            result[name.lowercase()] = name to value
        }
        return result.values.toList()
    }

    companion object {
        fun isStrictJson(text: String): Boolean {
            // Parsing alone is not enough: every primitive that is not a string must read true,
            // false, null or match JSON_NUMBER, so unquoted content such as 01 or abc is rejected.
            fun check(element: JsonElement): Boolean = when (element) {
                is JsonObject -> element.values.all { check(it) }
                is JsonArray -> element.all { check(it) }
                is JsonPrimitive -> element.isString || element.content == "true" || element.content == "false" ||
                        element.content == "null" || JSON_NUMBER.matches(element.content)
            }

            // Unparseable text returns false instead of throwing.
            val element = runCatching { Json.parseToJsonElement(text) }.getOrNull() ?: return false
            return check(element)
        }

        fun isAbsoluteUrl(url: String): Boolean =
            url.startsWith("http://", ignoreCase = true) || url.startsWith("https://", ignoreCase = true)

        /**
         * Regex.matches needs a full match: an optional minus sign, an integer without leading
         * zeros, an optional fraction and an optional exponent. So -0.5e+3 passes, while 1. and .5
         * fail.
         */
        private val JSON_NUMBER = Regex("-?(0|[1-9]\\d*)(\\.\\d+)?([eE][+-]?\\d+)?")
    }
}
