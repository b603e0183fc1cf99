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
import me.him188.ani.client.models.AniHomeRecommendationsResponse

open class HomeAniApi(baseUrl: kotlin.String, httpClient: HttpClient): ApiClient(baseUrl, httpClient) {

    /**
    * Get Home Recommendations
    * Get Home Recommendations
    * @param offset  (optional)
    * @param limit  (optional)
    * @return [AniHomeRecommendationsResponse]
    */
    @Suppress("UNCHECKED_CAST")
    open suspend fun getHomeRecommendations(offset: kotlin.Int?, limit: kotlin.Int?) : HttpResponse<AniHomeRecommendationsResponse?> {
        // The named scheme goes with requiresAuthentication = true in the config below, so the two
        // need to change together.
        val localVariableAuthNames = listOf<String>("auth-jwt")
        val localVariableBody = EmptyContent

        val localVariableQuery = mutableMapOf<String, List<String>>()
            .apply {
                // A null offset or limit is left out of the query entirely rather than sent empty;
                // for example, offset = 20 with limit = null sends only offset=20.
                if (offset != null) {
                    put("offset", listOf(offset.toString()))
                }
                if (limit != null) {
                    put("limit", listOf(limit.toString()))
                }
        }
        val localVariableHeaders = mutableMapOf<String, String>()


        val localVariableConfig = RequestConfig<Unit>(
            method = RequestMethod.GET,
            path = "/v2/home/recommendations",
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true,
        )

        val localVariableResponse = request(localVariableConfig, localVariableBody, localVariableAuthNames)

        // The reified type is looked up at runtime; fall back to no KType if that is unsupported
        val responseType = try {
            typeOf<AniHomeRecommendationsResponse>()
        } catch (e: Throwable) {
            null
        }
        // The provider reads a nullable body; TypeInfo carries the class plus the KType when one was obtained.
        return HttpResponse(localVariableResponse, TypedBodyProvider<AniHomeRecommendationsResponse?>(TypeInfo(AniHomeRecommendationsResponse::class, responseType)))

    }
}
