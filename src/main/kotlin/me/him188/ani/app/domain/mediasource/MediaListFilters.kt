package me.him188.ani.app.domain.mediasource

import me.him188.ani.datasources.api.DefaultMedia
import me.him188.ani.datasources.api.EpisodeSort
import me.him188.ani.datasources.api.topic.EpisodeRange

/**
 * What a media list is filtered against: the requested subject's names and episode.
 */
class MediaListFilterContext(
    val subjectNames: Set<String>,
    val episodeSort: EpisodeSort?,
    val episodeEp: EpisodeSort? = null,
    val episodeName: String? = null,
) {
    fun applyOn(filter: MediaListFilter, candidate: MediaListFilterCandidate): Boolean =
        filter.applies(this, candidate)
}

/** The parts of a media (or of a subject found online) that the filters look at. */
interface MediaListFilterCandidate {
    val subjectName: String?
    val originalTitle: String
    val episodeRange: EpisodeRange?
}

fun interface MediaListFilter {
    fun applies(context: MediaListFilterContext, candidate: MediaListFilterCandidate): Boolean
}

object MediaListFilters {
    /**
     * The candidate's subject name (its title when it has none) contains one of the requested
     * names, ignoring case, spaces and punctuation.
     */
    val containsSubjectName: MediaListFilter = MediaListFilter { context, candidate ->
        val own = normalize(candidate.subjectName ?: candidate.originalTitle)
        context.subjectNames.any { name -> normalize(name).let { it.isNotEmpty() && it in own } }
    }

    /**
     * The candidate holds the requested episode, by sort or by season number, or, when its episodes
     * are unknown, names it in its title. A context without an episode lets every candidate pass.
     */
    val containsAnyEpisodeInfo: MediaListFilter = MediaListFilter { context, candidate ->
        val range = candidate.episodeRange
        val name = context.episodeName?.trim().orEmpty()
        when {
            context.episodeSort == null && context.episodeEp == null -> true
            range != null -> context.episodeSort?.let { it in range } == true || context.episodeEp?.let { it in range } == true
            else -> name.isNotEmpty() && name in candidate.originalTitle
        }
    }

    private val NOT_NAME_CHAR = Regex("""[^\p{L}\p{N}]+""")

    private fun normalize(name: String): String = NOT_NAME_CHAR.replace(name, "").lowercase()
}

fun DefaultMedia.asCandidate(): MediaListFilterCandidate {
    val media = this
    return object : MediaListFilterCandidate {
        override val subjectName: String? get() = media.properties.subjectName
        override val originalTitle: String get() = media.originalTitle
        override val episodeRange: EpisodeRange? get() = media.episodeRange
    }
}
