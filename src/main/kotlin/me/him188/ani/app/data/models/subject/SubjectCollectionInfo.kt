package me.him188.ani.app.data.models.subject

import me.him188.ani.app.data.models.episode.EpisodeCollectionInfo
import me.him188.ani.datasources.api.PackedDate
import me.him188.ani.datasources.api.topic.UnifiedCollectionType

/** A subject as the server describes it. */
data class SubjectInfo(
    val subjectId: Int,
    val name: String,
    val nameCn: String,
    val summary: String,
    val totalEpisodes: Int,
) {
    val displayName: String get() = nameCn.ifBlank { name }
}

/** Episode k (from 0) airs [intervalDays] * k days after [startDate]. */
data class SubjectRecurrence(val startDate: PackedDate, val intervalDays: Int)

data class SubjectAiringInfo(val episodeCount: Int, val airedEpisodeCount: Int) {
    val isCompleted: Boolean get() = airedEpisodeCount >= episodeCount
}

data class SelfRatingInfo(val score: Int, val comment: String?)

/** The user's collection of a subject: the subject, its episodes and the user's own marks. */
data class SubjectCollectionInfo(
    val subjectInfo: SubjectInfo,
    val episodes: List<EpisodeCollectionInfo>,
    val recurrence: SubjectRecurrence?,
    val collectionType: UnifiedCollectionType,
    val selfRatingInfo: SelfRatingInfo,
) {
    val airingInfo: SubjectAiringInfo
        get() = SubjectAiringInfo(episodes.size, airedCount(episodes.size, PackedDate.now(), recurrence))
}

/** Episodes aired by [today]; with no known [recurrence] every episode counts as aired. */
internal fun airedCount(total: Int, today: PackedDate, recurrence: SubjectRecurrence?): Int {
    if (recurrence == null) return total
    val start = java.time.LocalDate.of(recurrence.startDate.year, recurrence.startDate.month, recurrence.startDate.day)
    val now = java.time.LocalDate.of(today.year, today.month, today.day)
    val days = java.time.temporal.ChronoUnit.DAYS.between(start, now)
    if (days < 0) return 0
    return minOf(total, (days / recurrence.intervalDays.coerceAtLeast(1)).toInt() + 1)
}

/**
 * Where the user stands in a subject: [nextEpisode] is the first unwatched episode after the last watched one, null
 * when all are watched; [nextEpisodeAired] tells whether it can be played yet.
 */
data class SubjectProgressInfo(
    val watchedCount: Int,
    val nextEpisode: EpisodeCollectionInfo?,
    val nextEpisodeAired: Boolean,
) {
    companion object {
        fun compute(
            subjectInfo: SubjectInfo,
            episodes: List<EpisodeCollectionInfo>,
            currentDate: PackedDate,
            recurrence: SubjectRecurrence?,
        ): SubjectProgressInfo {
            val lastWatched = episodes.indexOfLast { it.watched }
            val nextIndex = (lastWatched + 1).takeIf { it < episodes.size }
            val aired = airedCount(maxOf(subjectInfo.totalEpisodes, episodes.size), currentDate, recurrence)
            return SubjectProgressInfo(
                watchedCount = episodes.count { it.watched },
                nextEpisode = nextIndex?.let { episodes[it] },
                nextEpisodeAired = nextIndex != null && nextIndex < aired,
            )
        }
    }
}

data class PersonInfo(val personId: Int, val name: String, val nameCn: String) {
    val displayName: String get() = nameCn.ifBlank { name }
}

/** [role] 1 is a main character, higher numbers are lesser roles. */
data class RelatedCharacterInfo(
    val characterId: Int,
    val name: String,
    val nameCn: String,
    val role: Int,
    val actors: List<PersonInfo>,
) {
    val displayName: String get() = nameCn.ifBlank { name }
}

data class RelatedPersonInfo(val personInfo: PersonInfo, val positions: List<Int>)

data class RelatedSubjectInfo(val subjectId: Int, val name: String, val nameCn: String, val relation: String) {
    val displayName: String get() = nameCn.ifBlank { name }
}
