/*
 * Stand-in for the app's own API server, subject search and collection lists: `/v2/subjects/search` and
 * `/v2/subjects/list` (the user's own collections), answered from AniApiStore; how many users collected each subject
 * (for the `collectionDesc` order) comes from subject-search.json of the stub's data folder.
 */
package stubserver

import io.ktor.http.HttpStatusCode
import io.ktor.server.response.respond
import io.ktor.server.routing.Route
import io.ktor.server.routing.get
import java.io.File
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import me.him188.ani.client.models.AniCollectionType
import me.him188.ani.client.models.AniPaginatedResponse2SubjectSearch
import me.him188.ani.client.models.AniPaginatedResponseSubjectCollection
import me.him188.ani.client.models.AniSubjectSearch
import me.him188.ani.client.models.AniSubjectSummary

@Serializable
class SubjectSearchSeed(val collectionCounts: Map<Long, Int> = emptyMap()) {
    companion object {
        fun load(file: File = File("stubs/server/data/subject-search.json")): SubjectSearchSeed =
            if (file.isFile) Json.decodeFromString(serializer(), file.readText()) else SubjectSearchSeed()
    }
}

fun Route.subjectSearchRoutes(store: AniApiStore, seed: SubjectSearchSeed = SubjectSearchSeed.load()) {
    fun number(text: String?, name: String, default: Int): Int =
        text?.let { it.toIntOrNull()?.takeIf { n -> n >= 0 } ?: throw StubHttpError(HttpStatusCode.BadRequest, "Bad $name") } ?: default

    // Words of q must all occur in the name or the Chinese name; no q matches every subject. By relevance, a name
    // that is q comes first, then one starting with q, then one holding q whole, then the rest;
    // of equal rank, the shorter name holding q first.
    get("/v2/subjects/search") {
        val query = call.request.queryParameters
        val q = query["q"].orEmpty().trim()
        val words = q.split(' ').filter { it.isNotBlank() }
        val found = store.seed.subjects.map { it.subject }.filter { subject ->
            words.all { word -> subject.name.contains(word, true) || subject.nameCn.orEmpty().contains(word, true) }
        }
        val sorted = when (query["sortBy"]) {
            "collectionDesc" -> found.sortedByDescending { seed.collectionCounts[it.id] ?: 0 }
            null, "relevance" -> found.sortedWith(
                compareByDescending<AniSubjectSummary> { s ->
                    listOfNotNull(s.name, s.nameCn).maxOf { name ->
                        when {
                            name.equals(q, true) -> 3
                            name.startsWith(q, true) -> 2
                            name.contains(q, true) -> 1
                            else -> 0
                        }
                    }
                }.thenBy { s -> listOfNotNull(s.name, s.nameCn).filter { it.contains(q, true) }.minOfOrNull { it.length } ?: Int.MAX_VALUE },
            )
            else -> throw StubHttpError(HttpStatusCode.BadRequest, "Unsupported sortBy")
        }
        val page = sorted.drop(number(query["offset"], "offset", 0)).take(number(query["limit"], "limit", 20))
        call.respond(AniPaginatedResponse2SubjectSearch(page.map { AniSubjectSearch(it.id, it.nameCn ?: it.name, it.imageLarge) }))
    }
    // The user's collections, of one type when given.
    get("/v2/subjects/list") {
        val header = call.request.headers["Authorization"] ?: throw StubHttpError(HttpStatusCode.Unauthorized)
        val user = store.userByAccessToken(header.removePrefix("Bearer ")) ?: throw StubHttpError(HttpStatusCode.Unauthorized)
        val query = call.request.queryParameters
        val type = query["type"]?.let { t -> AniCollectionType.entries.find { it.value == t } ?: throw StubHttpError(HttpStatusCode.BadRequest, "Bad type") }
        val all = store.collectionsOf(user, type)
        val page = all.drop(number(query["offset"], "offset", 0)).take(number(query["limit"], "limit", 20))
        call.respond(AniPaginatedResponseSubjectCollection(all.size.toLong(), page))
    }
}
