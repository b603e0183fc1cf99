package me.him188.ani.app.domain.mediasource

import kotlin.coroutines.cancellation.CancellationException
import kotlin.time.Duration
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import me.him188.ani.app.data.repository.media.SelectorMediaSourceEpisodeCacheRepository
import me.him188.ani.datasources.api.paging.SizedSource
import me.him188.ani.datasources.api.source.MediaFetchRequest
import org.slf4j.Logger

/**
 * Searches [keywords] (all of them), then, unless one of them gave a usable response,
 * [rememberedKeywords] and [fallbackKeywords] one by one until one does. Searches are
 * [requestInterval] apart; each media is emitted once.
 */
fun <M> keywordSearchChain(
    keywords: List<String>,
    fallbackKeywords: List<String>,
    rememberedKeywords: List<String>,
    requestInterval: Duration,
    hasUsableResponse: (List<M>) -> Boolean,
    search: suspend (String) -> List<M>,
): SizedSource<M> = object : SizedSource<M> {
    override val results: Flow<M> = flow {
        val seen = HashSet<M>()
        var searched = false
        suspend fun searchAndEmit(keyword: String): Boolean {
            if (searched) delay(requestInterval)
            searched = true
            val found = search(keyword)
            for (media in found) if (seen.add(media)) emit(media)
            return hasUsableResponse(found)
        }

        var usable = false
        for (keyword in keywords) usable = searchAndEmit(keyword) || usable
        if (usable) return@flow
        for (keyword in (rememberedKeywords + fallbackKeywords).distinct()) {
            if (searchAndEmit(keyword)) return@flow
        }
    }
}

/**
 * Keywords that found this subject on this source before (they have cached episode lists) and are
 * not among [keywords]. Empty when the subject id is unknown or the cache can't be read.
 */
suspend fun rememberedKeywords(
    repository: SelectorMediaSourceEpisodeCacheRepository,
    subjectId: Int?,
    mediaSourceId: String,
    keywords: List<String>,
    logger: Logger,
): List<String> {
    subjectId ?: return emptyList()
    return try {
        repository.getCachedKeywords(subjectId, mediaSourceId).filter { it !in keywords }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        logger.warn("Failed to read remembered keywords of subject $subjectId in '$mediaSourceId'", e)
        emptyList()
    }
}

/**
 * The latest episode of the request's subject that has aired by [nowMillis], null when no air
 * time is known.
 */
fun latestAiredEpisode(
    request: MediaFetchRequest,
    nowMillis: Long = System.currentTimeMillis(),
): MediaFetchRequest.SubjectEpisode? {
    return request.subjectEpisodes
        .filter { it.airTimeMillis != null && it.airTimeMillis <= nowMillis }
        .maxByOrNull { it.airTimeMillis!! }
}
