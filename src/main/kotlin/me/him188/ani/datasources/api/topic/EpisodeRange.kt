/*
 * Lists the episode sorts a media holds; contains uses EpisodeSort equality, so "01" matches "1"
 * when their types agree.
 */
package me.him188.ani.datasources.api.topic

import me.him188.ani.datasources.api.EpisodeSort

/**
 * The episodes a media holds.
 */
data class EpisodeRange(val knownSorts: List<EpisodeSort>) {
    operator fun contains(sort: EpisodeSort): Boolean = sort in knownSorts

    companion object {
        fun single(sort: EpisodeSort): EpisodeRange = EpisodeRange(listOf(sort))
    }
}
