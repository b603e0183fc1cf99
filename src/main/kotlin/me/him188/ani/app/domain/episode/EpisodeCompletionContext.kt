package me.him188.ani.app.domain.episode

import java.time.LocalDate
import java.time.temporal.ChronoUnit
import me.him188.ani.app.data.models.episode.EpisodeInfo
import me.him188.ani.app.data.models.subject.SubjectRecurrence

/** Whether an episode has aired, as far as the subject's airing tells. */
object EpisodeCompletionContext {
    /**
     * With no known [recurrence] every episode counts as aired; else episode n (by its sort) airs n - 1 intervals after
     * the start, and an episode whose sort is no number is not known to have aired.
     */
    fun isKnownCompleted(episode: EpisodeInfo, recurrence: SubjectRecurrence?): Boolean {
        if (recurrence == null) return true
        val n = episode.sort.number ?: return false
        val start = recurrence.startDate.let { LocalDate.of(it.year, it.month, it.day) }
        return ChronoUnit.DAYS.between(start, LocalDate.now()) >= (n - 1) * recurrence.intervalDays
    }
}
