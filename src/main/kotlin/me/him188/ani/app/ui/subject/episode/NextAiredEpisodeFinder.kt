/*
 * Returns the id of the episode right after the given one in the view model's episode list, but
 * only when that episode is known to be completed; otherwise it returns null.
 */
package me.him188.ani.app.ui.subject.episode

import kotlinx.coroutines.flow.first

import me.him188.ani.app.domain.episode.EpisodeCompletionContext

class NextAiredEpisodeFinder(
	private val viewModel: EpisodeViewModel
) : suspend (Int) -> Int? {
    override suspend fun invoke(currentEpisodeId: Int): Int? {
        val sortedEpisodes = viewModel.episodeCollectionsFlow.first()
        val subject = viewModel.subjectCollectionFlow.first()
        // An unknown id returns null, because index -1 plus one would select the first episode.
        val idx = sortedEpisodes.indexOfFirst { it.episodeId == currentEpisodeId }
            .takeIf { it != -1 } ?: return null

        val nextEpisode = sortedEpisodes.getOrNull(idx + 1) ?: return null

        // Only move on to the next episode if it is known to be completed
        if (!EpisodeCompletionContext.isKnownCompleted(nextEpisode.episodeInfo, subject.recurrence)) {
            return null
        }
        return nextEpisode.episodeId
    }
}
