/*
 * Turns the app server's answers about a subject, its characters, staff, relations, reviews,
 * episode comments and persons into the app's models, or passes the client models through
 * unchanged. Each method makes one call through an ApiInvoker and maps the answer body. Ids go out
 * as Long and come back as Int. Nothing is cached between calls.
 */
package me.him188.ani.app.data.repository.subject

import me.him188.ani.app.data.models.episode.EpisodeCollectionInfo
import me.him188.ani.app.data.models.subject.PersonInfo
import me.him188.ani.app.data.models.subject.RelatedCharacterInfo
import me.him188.ani.app.data.models.subject.RelatedPersonInfo
import me.him188.ani.app.data.models.subject.RelatedSubjectInfo
import me.him188.ani.app.data.models.subject.SelfRatingInfo
import me.him188.ani.app.data.models.subject.SubjectCollectionInfo
import me.him188.ani.app.data.models.subject.SubjectInfo
import me.him188.ani.app.data.models.subject.SubjectRecurrence
import me.him188.ani.client.apis.EpisodesAniApi
import me.him188.ani.client.apis.PersonsAniApi
import me.him188.ani.client.apis.SubjectsAniApi
import me.him188.ani.client.models.AniCollectionType
import me.him188.ani.client.models.AniEpisodeComment
import me.him188.ani.client.models.AniPerson
import me.him188.ani.client.models.AniPersonDetails
import me.him188.ani.client.models.AniSubjectReview
import me.him188.ani.client.models.AniUpdateSubjectCollectionRequest
import me.him188.ani.datasources.api.PackedDate
import me.him188.ani.datasources.api.topic.UnifiedCollectionType
import me.him188.ani.utils.ktor.ApiInvoker

/**
 * A subject, its episodes, characters, staff, related subjects and reviews, persons, and episodes' comments, from the
 * app's server.
 */
class SubjectDetailsRepository(
    private val subjects: ApiInvoker<SubjectsAniApi>,
    private val persons: ApiInvoker<PersonsAniApi>,
    private val episodes: ApiInvoker<EpisodesAniApi>,
) {
    suspend fun subjectCollection(subjectId: Int): SubjectCollectionInfo {
        // Nothing here catches errors, so any failure of the call reaches the caller.
        val c = subjects { getSubject(subjectId.toLong()).body() }
        // A null name in Chinese becomes an empty string. Without a self rating, the score is 0
        // and the comment null. The collection type is matched by exact constant name, and
        // `valueOf` throws for a name UnifiedCollectionType lacks.
        return SubjectCollectionInfo(
            subjectInfo = SubjectInfo(
                c.subject.id.toInt(), c.subject.name, c.subject.nameCn.orEmpty(), c.summary, c.episodeCount,
            ),
            episodes = c.episodes.map { EpisodeCollectionInfo(it.episodeId.toInt(), it.sort, it.name, it.watched) },
            recurrence = c.recurrence?.let {
                // The start instant is moved into the system zone, so the stored date is the local
                // calendar day. A start late in the evening at a zone ahead of the system's can
                // fall on the previous day.
                val start = java.time.OffsetDateTime.parse(it.startTime).atZoneSameInstant(java.time.ZoneId.systemDefault())
                // Integer division keeps whole days only: 604_800_000 ms gives 7, 1.5 days gives
                // 1, and anything under a day gives 0.
                SubjectRecurrence(PackedDate(start.year, start.monthValue, start.dayOfMonth), (it.intervalMillis / 86_400_000).toInt())
            },
            collectionType = c.collectionType?.let { UnifiedCollectionType.valueOf(it.name) }
                ?: UnifiedCollectionType.NOT_COLLECTED,
            selfRatingInfo = SelfRatingInfo(c.selfRating?.score ?: 0, c.selfRating?.comment),
        )
    }

    suspend fun characters(subjectId: Int): List<RelatedCharacterInfo> =
        subjects { getSubjectCharacters(subjectId.toLong(), true).body() }.map {
            // Each actor goes through toPersonInfo, so an actor's missing name in Chinese becomes
            // an empty string.
            RelatedCharacterInfo(
                it.character.id.toInt(), it.character.name, it.character.nameCn.orEmpty(), it.role,
                it.actors.map { a -> a.toPersonInfo() },
            )
        }

    /**
     * The positions are passed on as the server lists them.
     */
    suspend fun staff(subjectId: Int): List<RelatedPersonInfo> =
        subjects { getSubjectStaff(subjectId.toLong()).body() }.map { RelatedPersonInfo(it.person.toPersonInfo(), it.positions) }

    suspend fun relatedSubjects(subjectId: Int): List<RelatedSubjectInfo> =
        subjects { getRelatedSubjects(subjectId.toLong()).body() }.map {
            // The relation is passed through without mapping.
            RelatedSubjectInfo(it.subject.id.toInt(), it.subject.name, it.subject.nameCn.orEmpty(), it.relation)
        }

    /**
     * Returns only the items of the requested page. Offset and limit go to the server as given.
     */
    suspend fun reviews(subjectId: Int, offset: Int, limit: Int): List<AniSubjectReview> =
        subjects { getSubjectReviews(subjectId.toLong(), offset, limit).body() }.items

    @OptIn(io.ktor.utils.io.InternalAPI::class)
    suspend fun episodeComments(episodeId: Int, offset: Int, limit: Int): List<AniEpisodeComment> =
        episodes { listEpisodeComments(episodeId.toLong(), offset, limit).body() }.items

    /**
     * Returns the client model directly, with no mapping.
     */
    suspend fun person(personId: Int): AniPersonDetails = persons { getPersonDetails(personId.toLong()).body() }

    /** Sets the user's collection of the subject on the server to [type] (a collected one). */
    suspend fun setCollectionType(subjectId: Int, type: UnifiedCollectionType) {
        // The type is matched to AniCollectionType by constant name, and `valueOf` throws when no
        // constant has that name. The response body is never read.
        subjects { updateSubjectCollection(subjectId.toLong(), AniUpdateSubjectCollectionRequest(AniCollectionType.valueOf(type.name))) }
    }
}

private fun AniPerson.toPersonInfo() = PersonInfo(id.toInt(), name, nameCn.orEmpty())
