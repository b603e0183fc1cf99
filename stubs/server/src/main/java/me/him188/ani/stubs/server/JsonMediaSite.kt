/*
 * Stand-in for a video site with a JSON API, the kind of site the JSON API media source is
 * configured for. It serves a small catalogue read from stubs/server/data/json-media-site.json:
 * search, episode lists (flat, or grouped by line) and play answers, 404 for unknown ids and 429
 * for requests that come sooner than minIntervalMillis after the last one it answered.
 */
package me.him188.ani.stubs.server

import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.server.application.ApplicationCall
import io.ktor.server.plugins.origin
import io.ktor.server.response.respond
import io.ktor.server.response.respondText
import io.ktor.server.routing.Route
import io.ktor.server.routing.get
import io.ktor.server.routing.route
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

class JsonMediaSite(private val catalogue: Catalogue) {
    @Serializable
    class Catalogue(val minIntervalMillis: Long = 0, val subjects: List<Subject>)

    /** A subject; without [lines] its episodes come in one list, and play answers have no line. */
    @Serializable
    class Subject(
        val id: String,
        val title: String,
        val aliases: List<String> = emptyList(),
        val lines: List<String> = emptyList(),
        val episodes: List<Episode>,
    )

    @Serializable
    class Episode(val id: String, val title: String, val number: String = "", val kind: String = "main")

    /** Requests answered sooner than this after the last answered one get 429. */
    @Volatile
    var minIntervalMillis: Long = catalogue.minIntervalMillis

    private var lastAnsweredAt = Long.MIN_VALUE
    private val answered = ConcurrentHashMap<String, AtomicInteger>()
    val rateLimited = AtomicInteger()

    /** How many requests of [endpoint] ("search", "episodes", "lines", "play") were answered. */
    fun answeredCount(endpoint: String): Int = answered[endpoint]?.get() ?: 0

    @Synchronized
    private fun admit(): Boolean {
        val now = System.currentTimeMillis()
        if (lastAnsweredAt != Long.MIN_VALUE && now - lastAnsweredAt < minIntervalMillis) return false
        lastAnsweredAt = now
        return true
    }

    /** Subjects whose title or an alias contains [keyword], ignoring case; [page] counts from 1. */
    fun search(keyword: String, page: Int, pageSize: Int): JsonElement {
        val found = catalogue.subjects.filter { s ->
            keyword.isNotBlank() && (listOf(s.title) + s.aliases).any { it.contains(keyword.trim(), ignoreCase = true) }
        }
        return buildJsonObject {
            put("total", found.size)
            putJsonArray("items") {
                for (s in found.drop((page - 1).coerceAtLeast(0) * pageSize).take(pageSize)) add(buildJsonObject {
                    put("id", s.id)
                    put("title", s.title)
                    putJsonArray("aliases") { s.aliases.forEach { add(JsonPrimitive(it)) } }
                })
            }
        }
    }

    fun episodes(subjectId: String): JsonElement? = subject(subjectId)?.let { episodeArray(it.episodes) }

    /** The episodes grouped by line; every line of a subject carries all its episodes. */
    fun lines(subjectId: String): JsonElement? = subject(subjectId)?.let { s ->
        buildJsonArray {
            for (line in s.lines) add(buildJsonObject {
                put("name", line)
                put("episodes", episodeArray(s.episodes))
            })
        }
    }

    /** One source per line of the episode's subject (one without line when it has none). */
    fun play(episodeId: String, origin: String): JsonElement? {
        val subject = catalogue.subjects.firstOrNull { s -> s.episodes.any { it.id == episodeId } } ?: return null
        return buildJsonObject {
            putJsonArray("sources") {
                for ((index, line) in subject.lines.ifEmpty { listOf(null) }.withIndex()) add(buildJsonObject {
                    put("line", line)
                    put("url", "$origin/json-site/videos/$episodeId/${index + 1}.m3u8")
                })
            }
        }
    }

    private fun subject(id: String) = catalogue.subjects.firstOrNull { it.id == id }

    private fun episodeArray(episodes: List<Episode>): JsonArray = buildJsonArray {
        for (e in episodes) add(buildJsonObject {
            put("id", e.id)
            put("title", e.title)
            put("episode_number", e.number.toIntOrNull()?.let(::JsonPrimitive) ?: JsonPrimitive(e.number.ifEmpty { null }))
            put("kind", e.kind)
        })
    }

    /** Answers [endpoint] with what [answer] gives: 429 when too soon, 404 when it gives null. */
    internal suspend fun respond(call: ApplicationCall, endpoint: String, answer: () -> JsonElement?) {
        if (!admit()) {
            rateLimited.incrementAndGet()
            return call.respond(HttpStatusCode.TooManyRequests)
        }
        answered.getOrPut(endpoint) { AtomicInteger() }.incrementAndGet()
        val body = answer() ?: return call.respond(HttpStatusCode.NotFound)
        call.respondText(body.toString(), ContentType.Application.Json)
    }

    companion object {
        fun load(file: Path): JsonMediaSite =
            JsonMediaSite(Json { ignoreUnknownKeys = true }.decodeFromString(Catalogue.serializer(), Files.readString(file)))
    }
}

/** The site's routes, under /json-site. */
fun Route.jsonMediaSite(site: JsonMediaSite) = route("/json-site") {
    get("/api/search") {
        val q = call.request.queryParameters
        site.respond(call, "search") {
            site.search(q["keyword"].orEmpty(), q["page"]?.toIntOrNull() ?: 1, q["pageSize"]?.toIntOrNull() ?: 20)
        }
    }
    get("/api/subjects/{id}/episodes") { site.respond(call, "episodes") { site.episodes(call.parameters["id"]!!) } }
    get("/api/subjects/{id}/lines") { site.respond(call, "lines") { site.lines(call.parameters["id"]!!) } }
    get("/api/episodes/{id}/play") {
        val origin = call.request.origin.let { "${it.scheme}://${it.serverHost}:${it.serverPort}" }
        site.respond(call, "play") { site.play(call.parameters["id"]!!, origin) }
    }
}
