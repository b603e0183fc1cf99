/*
 * Stand-in for a danmaku provider, a server that serves the danmaku of episodes (can't be had here). Seeded from
 * stubs/server/data/danmaku.json, it finds an episode by its subject's name (or an alias) and the episode's number
 * or name, lists the episode's danmaku and keeps posted ones in memory.
 */
package me.him188.ani.stubs.server

import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.server.application.ApplicationCall
import io.ktor.server.request.receiveText
import io.ktor.server.response.respond
import io.ktor.server.response.respondText
import io.ktor.server.routing.Route
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import io.ktor.server.routing.route
import java.nio.file.Files
import java.nio.file.Path
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

class DanmakuSite(seed: Seed) {
    @Serializable
    class Seed(val episodes: List<Episode>)

    @Serializable
    class Episode(
        val id: String,
        val subject: String,
        val aliases: List<String> = emptyList(),
        val sort: String,
        val name: String,
        val danmaku: List<Danmaku> = emptyList(),
    )

    @Serializable
    class Danmaku(val time: Double, val text: String, val sender: String = "")

    @Serializable
    class Match(val id: String, val subjectName: String, val episodeName: String, val count: Int)

    @Serializable
    class Post(val time: Double = 0.0, val text: String)

    private val episodes = seed.episodes
    private val danmaku = episodes.associate { it.id to it.danmaku.toMutableList() }

    /** Episodes whose subject name or an alias contains [subject], and whose number or name is [episode]. */
    fun search(subject: String, episode: String): List<Match> = episodes.filter { e ->
        subject.isNotBlank() && (listOf(e.subject) + e.aliases).any { it.contains(subject.trim(), ignoreCase = true) } &&
            (e.sort == episode.trim() || e.name == episode.trim())
    }.map { Match(it.id, it.subject, it.name, list(it.id)!!.size) }

    fun list(id: String): List<Danmaku>? = danmaku[id]?.let { synchronized(it) { it.toList() } }

    /** Adds [post] to the episode [id]; null for an unknown episode. */
    fun post(id: String, post: Post): Danmaku? {
        val list = danmaku[id] ?: return null
        return Danmaku(post.time, post.text.trim(), "stub-user").also { synchronized(list) { list.add(it) } }
    }

    companion object {
        fun load(file: Path): DanmakuSite =
            DanmakuSite(Json { ignoreUnknownKeys = true }.decodeFromString(Seed.serializer(), Files.readString(file)))
    }
}

private suspend fun <T> ApplicationCall.respondJson(serializer: KSerializer<T>, value: T?) {
    if (value == null) respond(HttpStatusCode.NotFound) else respondText(Json.encodeToString(serializer, value), ContentType.Application.Json)
}

/** The provider's routes, under /danmaku: search?subject=&episode=, matches/{id}/danmaku (GET lists, POST adds). */
fun Route.danmakuSite(site: DanmakuSite) = route("/danmaku") {
    get("/search") {
        val q = call.request.queryParameters
        call.respondJson(ListSerializer(DanmakuSite.Match.serializer()), site.search(q["subject"].orEmpty(), q["episode"].orEmpty()))
    }
    get("/matches/{id}/danmaku") {
        call.respondJson(ListSerializer(DanmakuSite.Danmaku.serializer()), site.list(call.parameters["id"]!!))
    }
    post("/matches/{id}/danmaku") {
        val post = runCatching { Json.decodeFromString(DanmakuSite.Post.serializer(), call.receiveText()) }.getOrNull()
        if (post == null || post.text.isBlank()) return@post call.respond(HttpStatusCode.BadRequest)
        call.respondJson(DanmakuSite.Danmaku.serializer(), site.post(call.parameters["id"]!!, post))
    }
}
