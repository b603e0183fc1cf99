package me.him188.ani.app.domain.exploration

import java.time.LocalDate
import java.time.ZoneId
import me.him188.ani.app.data.repository.RepositoryException
import me.him188.ani.app.domain.search.SearchSort
import me.him188.ani.app.domain.search.SubjectSearchRepository
import me.him188.ani.app.domain.session.aniApi
import me.him188.ani.client.apis.HomeAniApi
import me.him188.ani.client.apis.ScheduleAniApi
import me.him188.ani.client.apis.SubjectsAniApi
import me.him188.ani.client.models.AniAiringScheduleForDate
import me.him188.ani.client.models.AniCollectionType
import me.him188.ani.client.models.AniSubjectSummary
import me.him188.ani.utils.ktor.ApiInvoker
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * What the exploration and schedule pages show, from the app's server.
 */
class ExplorationRepository(
    private val homeApi: ApiInvoker<HomeAniApi>,
    private val subjectsApi: ApiInvoker<SubjectsAniApi>,
    private val scheduleApi: ApiInvoker<ScheduleAniApi>,
    private val search: SubjectSearchRepository,
) {
    private suspend fun <T> call(block: suspend () -> T): T = try {
        block()
    } catch (e: Throwable) {
        throw RepositoryException.wrapOrThrowCancellation(e)
    }

    /** The most collected subjects. */
    suspend fun trending(limit: Int = 20): List<AniSubjectSummary> =
        search.search(null, SearchSort.COLLECTION, 0, limit).map { AniSubjectSummary(it.id, it.name.orEmpty(), imageLarge = it.imageLarge) }

    /** The user's subjects being watched; needs a login. */
    suspend fun continueWatching(limit: Int = 20): List<AniSubjectSummary> =
        call { subjectsApi { getSubjectCollections(0, limit, AniCollectionType.DOING).body() } }.items.map { it.subject }

    /** Recommended for the user; needs a login. */
    suspend fun recommendations(limit: Int = 20): List<AniSubjectSummary> =
        call { homeApi { getHomeRecommendations(0, limit).body() } }?.items.orEmpty()

    /** The episodes airing around [today], per date in [zone]. */
    suspend fun airingSchedule(today: LocalDate, zone: ZoneId): List<AniAiringScheduleForDate> =
        call { scheduleApi { getLatestAiringSchedule(today.toString(), zone.id).body() } }?.list.orEmpty()
}

/**
 * Subject search and the exploration data; needs clientModule.
 */
fun explorationModule(): Module = module {
    single { SubjectSearchRepository(aniApi(::SubjectsAniApi)) }
    single { ExplorationRepository(aniApi(::HomeAniApi), aniApi(::SubjectsAniApi), aniApi(::ScheduleAniApi), get()) }
}
