/*
 * Stand-in for the app's own server (can't be had here): a subject's characters, staff, related subjects and
 * reviews, joined from the seed by id.
 */
package stubserver

import io.ktor.http.HttpStatusCode
import io.ktor.server.response.respond
import io.ktor.server.routing.Route
import io.ktor.server.routing.get
import kotlinx.serialization.Serializable
import me.him188.ani.client.models.AniRelatedCharacter
import me.him188.ani.client.models.AniRelatedPerson
import me.him188.ani.client.models.AniRelatedSubject
import me.him188.ani.client.models.AniSubjectReviewsResponse

@Serializable
class SeedSubjectCharacter(val subjectId: Long, val characterId: Long, val role: Int, val actorIds: List<Long>)

@Serializable
class SeedSubjectStaff(val subjectId: Long, val personId: Long, val positions: List<Int>)

@Serializable
class SeedRelatedSubject(val subjectId: Long, val relatedId: Long, val relation: String)

fun Route.subjectRoutes(store: AniApiStore) {
    val seed = store.seed
    fun subjectId(raw: String?): Long =
        raw?.toLongOrNull()?.also { store.subject(it) } ?: throw StubHttpError(HttpStatusCode.BadRequest)

    get("/v2/subjects/{subjectId}/characters") {
        val id = subjectId(call.parameters["subjectId"])
        val withActors = call.request.queryParameters["withActors"] == "true"
        call.respond(
            seed.subjectCharacters.filter { it.subjectId == id }.map { c ->
                AniRelatedCharacter(
                    store.character(c.characterId).character, c.role,
                    if (withActors) c.actorIds.map { store.person(it).person } else emptyList(),
                )
            },
        )
    }
    get("/v2/subjects/{subjectId}/staff") {
        val id = subjectId(call.parameters["subjectId"])
        call.respond(seed.subjectStaff.filter { it.subjectId == id }.map { AniRelatedPerson(store.person(it.personId).person, it.positions) })
    }
    get("/v2/subjects/{subjectId}/related-subjects") {
        val id = subjectId(call.parameters["subjectId"])
        call.respond(seed.relatedSubjects.filter { it.subjectId == id }.map { AniRelatedSubject(store.subject(it.relatedId).subject, it.relation) })
    }
    get("/v2/subjects/{subjectId}/reviews") {
        val id = subjectId(call.parameters["subjectId"])
        val offset = call.request.queryParameters["offset"]?.toIntOrNull() ?: 0
        val limit = call.request.queryParameters["limit"]?.toIntOrNull() ?: 20
        val all = seed.subjectReviews.filter { it.subjectId == id }
        call.respond(AniSubjectReviewsResponse(all.size.toLong(), all.drop(offset).take(limit)))
    }
}
