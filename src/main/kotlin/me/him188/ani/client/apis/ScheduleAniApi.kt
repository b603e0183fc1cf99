/*
 * Sends one unauthenticated GET for the latest airing schedule and returns the raw response
 * wrapped with a typed body provider for AniLatestAiringSchedule. The method builds a query from
 * whichever of its two optional strings are non-null, then passes the config, an empty body and no
 * auth names to the inherited request call.
 */
package me.him188.ani.client.apis

import io.ktor.client.HttpClient
import io.ktor.client.utils.EmptyContent
import io.ktor.util.reflect.TypeInfo
import kotlin.reflect.typeOf
import me.him188.ani.client.infrastructure.ApiClient
import me.him188.ani.client.infrastructure.HttpResponse
import me.him188.ani.client.infrastructure.RequestConfig
import me.him188.ani.client.infrastructure.RequestMethod
import me.him188.ani.client.infrastructure.TypedBodyProvider
import me.him188.ani.client.models.AniLatestAiringSchedule

open class ScheduleAniApi(baseUrl: kotlin.String, httpClient: HttpClient): ApiClient(baseUrl, httpClient) {

    /**
    * Get latest airing schedules
    * @param today  (optional)
    * @param timeZone  (optional)
    * @return [AniLatestAiringSchedule]
    */
    @Suppress("UNCHECKED_CAST")
    open suspend fun getLatestAiringSchedule(today: kotlin.String?, timeZone: kotlin.String?) : HttpResponse<AniLatestAiringSchedule?> {
        // This list is left empty to match requiresAuthentication = false in the config below.
        val localVariableAuthNames = listOf<String>()
        val localVariableBody = EmptyContent

        val localVariableQuery = mutableMapOf<String, List<String>>()
            .apply {
                // A null parameter is left out of the query rather than sent empty; for example,
                // today set and timeZone null yields only the today key.
                if (today != null) {
                    put("today", listOf(today.toString()))
                }
                if (timeZone != null) {
                    put("timeZone", listOf(timeZone.toString()))
                }
        }
        val localVariableHeaders = mutableMapOf<String, String>()


        val localVariableConfig = RequestConfig<Unit>(
            method = RequestMethod.GET,
            path = "/v1/schedule/airing",
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = false,
        )

        val localVariableResponse = request(localVariableConfig, localVariableBody, localVariableAuthNames)

        // The reified type is looked up at runtime; fall back to no KType if that is unsupported
        val responseType = try {
            typeOf<AniLatestAiringSchedule>()
        } catch (e: Throwable) {
            null
        }
        // When typeOf failed, TypeInfo carries just the class with a null KType.
        return HttpResponse(localVariableResponse, TypedBodyProvider<AniLatestAiringSchedule?>(TypeInfo(AniLatestAiringSchedule::class, responseType)))
    }
}
