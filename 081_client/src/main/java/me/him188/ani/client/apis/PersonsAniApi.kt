package me.him188.ani.client.apis

import io.ktor.client.HttpClient
import io.ktor.client.utils.EmptyContent
import io.ktor.util.reflect.typeInfo
import me.him188.ani.client.infrastructure.ApiClient
import me.him188.ani.client.infrastructure.HttpResponse
import me.him188.ani.client.infrastructure.RequestConfig
import me.him188.ani.client.infrastructure.RequestMethod
import me.him188.ani.client.infrastructure.TypedBodyProvider
import me.him188.ani.client.models.AniPersonCastsPage
import me.him188.ani.client.models.AniPersonCommentsPage
import me.him188.ani.client.models.AniPersonDetails
import me.him188.ani.client.models.AniPersonWorksPage

/**
 * The class and each call are open, so a subclass such as a test double can override them.
 */
open class PersonsAniApi(
    baseUrl: String,
    httpClient: HttpClient,
) : ApiClient(baseUrl, httpClient) {

    /**
     * 获取人物的 casts 列表
     * 登录后使用
     *
     * @param personId
     * @param offset  (optional)
     * @param limit  (optional)
     * @return [AniPersonCastsPage]
     */
    @Suppress("UNCHECKED_CAST", "LOCAL_VARIABLE_EARLY_DECLARATION")
    open suspend fun getPersonCasts(
        personId: kotlin.Long,
        offset: kotlin.Int?,
        limit: kotlin.Int?,
    ): HttpResponse<AniPersonCastsPage> {

        // Credentials are requested under the "auth-jwt" name, to go with requiresAuthentication =
        // true below.
        val localVariableAuthNames = listOf<String>("auth-jwt")

        // This is a GET request and carries no body.
        val localVariableBody = EmptyContent
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
            .apply {
                // A null offset or limit is left out of the query entirely rather than sent empty,
                // so passing both as null gives a bare path. No range check is done here, so zero
                // or negative values are sent as given.
                if (offset != null) {
                    put("offset", listOf(offset.toString()))
                }
                if (limit != null) {
                    put("limit", listOf(limit.toString()))
                }
            }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        val localVariableConfig = RequestConfig<kotlin.Any?>(
            RequestMethod.GET,
            "/v2/persons/{personId}/casts".replace("{personId}", "$personId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true
        )

        val response =
            request(localVariableConfig, localVariableBody, localVariableAuthNames)
        // The type info given here decides what the body is read as, so it must match the declared
        // return type.
        return HttpResponse(
            response,
            TypedBodyProvider(typeInfo<AniPersonCastsPage>())
        )
    }

    /**
     * 获取人物评论列表
     * 登录后使用
     *
     * @param personId
     * @param offset  (optional)
     * @param limit  (optional)
     * @return [AniPersonCommentsPage]
     */
    @Suppress("UNCHECKED_CAST", "LOCAL_VARIABLE_EARLY_DECLARATION")
    open suspend fun getPersonComments(
        personId: kotlin.Long,
        offset: kotlin.Int?,
        limit: kotlin.Int?,
    ): HttpResponse<AniPersonCommentsPage> {

        val localVariableAuthNames = listOf<String>("auth-jwt")

        val localVariableBody = EmptyContent
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
            .apply {
                // Same rule as for casts: null paging values are omitted, and the rest are sent as
                // decimal strings.
                if (offset != null) {
                    put("offset", listOf(offset.toString()))
                }
                if (limit != null) {
                    put("limit", listOf(limit.toString()))
                }
            }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        val localVariableConfig = RequestConfig<kotlin.Any?>(
            RequestMethod.GET,
            "/v2/persons/{personId}/comments".replace("{personId}", "$personId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true
        )

        val response =
            request(localVariableConfig, localVariableBody, localVariableAuthNames)
        return HttpResponse(
            response,
            TypedBodyProvider(typeInfo<AniPersonCommentsPage>())
        )
    }

    /**
     * 获取人物详情
     * 登录后使用
     *
     * @param personId
     * @return [AniPersonDetails]
     */
    @Suppress("UNCHECKED_CAST", "LOCAL_VARIABLE_EARLY_DECLARATION")
    open suspend fun getPersonDetails(
        personId: kotlin.Long,
    ): HttpResponse<AniPersonDetails> {

        val localVariableAuthNames = listOf<String>("auth-jwt")

        val localVariableBody = EmptyContent
        // Details takes no paging, so the query map stays empty.
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        val localVariableConfig = RequestConfig<kotlin.Any?>(
            RequestMethod.GET,
            "/v2/persons/{personId}".replace("{personId}", "$personId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true
        )

        val response = request(localVariableConfig, localVariableBody, localVariableAuthNames)
        return HttpResponse(
            response,
            TypedBodyProvider(typeInfo<AniPersonDetails>())
        )
    }

    /**
     * 获取人物作品列表
     * 登录后使用
     *
     * @param personId
     * @param offset  (optional)
     * @param limit  (optional)
     * @return [AniPersonWorksPage]
     */
    @Suppress("UNCHECKED_CAST", "LOCAL_VARIABLE_EARLY_DECLARATION")
    open suspend fun getPersonWorks(
        personId: kotlin.Long,
        offset: kotlin.Int?,
        limit: kotlin.Int?,
    ): HttpResponse<AniPersonWorksPage> {

        val localVariableAuthNames = listOf<String>("auth-jwt")

        val localVariableBody = EmptyContent
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
            .apply {
                // Same rule as for casts: null paging values are omitted, and the rest are sent as
                // decimal strings.
                if (offset != null) {
                    put("offset", listOf(offset.toString()))
                }
                if (limit != null) {
                    put("limit", listOf(limit.toString()))
                }
            }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        val localVariableConfig = RequestConfig<kotlin.Any?>(
            RequestMethod.GET,
            "/v2/persons/{personId}/works".replace("{personId}", "$personId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true
        )

        val response = request(localVariableConfig, localVariableBody, localVariableAuthNames)
        return HttpResponse(
            response,
            TypedBodyProvider(typeInfo<AniPersonWorksPage>())
        )
    }
}
