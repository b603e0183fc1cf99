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
import me.him188.ani.client.models.AniCharacterDetails
import me.him188.ani.client.models.AniCharacterSubjectsPage
import me.him188.ani.client.models.AniPersonCommentsPage

/**
 * Each method sends an authenticated GET under /v2/characters and returns the raw response with a
 * typed body provider, so the body is decoded only when the caller asks for it.
 */
open class CharactersAniApi(
    baseUrl: kotlin.String,
    httpClient: HttpClient
) : ApiClient(baseUrl, httpClient) {

    /**
     * 获取角色评论
     * 获取角色的回复列表
     *
     * @param characterId
     * @param offset  (optional)
     * @param limit  (optional)
     * @return AniPersonCommentsPage
     */
    open suspend fun getCharacterComments(characterId: kotlin.Long, offset: kotlin.Int?, limit: kotlin.Int?): HttpResponse<AniPersonCommentsPage> {
        // Names the auth scheme that request() applies; it goes with requiresAuthentication = true
        // below.
        val localVariableAuthNames = listOf("auth-jwt")
        // These GETs carry no request body.
        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        // A null offset or limit leaves the key out of the query instead of sending an empty
        // value.
        if (offset != null) {
            // The map holds lists so one key can repeat; here each key gets one decimal value,
            // e.g. offset 20 gives "offset=20".
            localVariableQuery["offset"] = listOf("$offset")
        }
        if (limit != null) {
            localVariableQuery["limit"] = listOf("$limit")
        }
        val localVariableHeaders = mutableMapOf<String, String>()
        // The id is inserted as plain decimal text, e.g. characterId 42 gives
        // "/v2/characters/42/comments". Digits and a leading minus need no URL escaping.
        val localVariableConfig = RequestConfig<kotlin.Any?>(
            method = RequestMethod.GET,
            path = "/v2/characters/{characterId}/comments".replace("{"+"characterId"+"}", "$characterId"),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true,
        )
        val response = request(localVariableConfig, localVariableBody, localVariableAuthNames)
        // The body type is resolved lazily; a missing KType falls back to the class alone.
        val type = try {
            typeOf<AniPersonCommentsPage>()
        } catch (e: Throwable) {
            null
        }
        // Same fallback as above: with a null KType, decoding relies on the class alone.
        return HttpResponse(response, TypedBodyProvider(TypeInfo(AniPersonCommentsPage::class, type)))
    }

    /**
     * 获取角色详情
     *
     * @param characterId
     * @return AniCharacterDetails
     */
    open suspend fun getCharacterDetails(characterId: kotlin.Long): HttpResponse<AniCharacterDetails> {
        val localVariableAuthNames = listOf("auth-jwt")
        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()
        val localVariableConfig = RequestConfig<kotlin.Any?>(
            method = RequestMethod.GET,
            path = "/v2/characters/{characterId}".replace("{"+"characterId"+"}", "$characterId"),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true,
        )
        val response = request(localVariableConfig, localVariableBody, localVariableAuthNames)
        val type = try {
            typeOf<AniCharacterDetails>()
        } catch (e: Throwable) {
            null
        }
        return HttpResponse(response, TypedBodyProvider(TypeInfo(AniCharacterDetails::class, type)))
    }

    /**
     * 获取角色登场作品
     * 查看角色登场作品列表
     *
     * @param characterId
     * @param offset  (optional)
     * @param limit  (optional)
     * @return AniCharacterSubjectsPage
     */
    open suspend fun getCharacterSubjects(characterId: kotlin.Long, offset: kotlin.Int?, limit: kotlin.Int?): HttpResponse<AniCharacterSubjectsPage> {
        val localVariableAuthNames = listOf("auth-jwt")
        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        if (offset != null) {
            localVariableQuery["offset"] = listOf("$offset")
        }
        if (limit != null) {
            localVariableQuery["limit"] = listOf("$limit")
        }
        val localVariableHeaders = mutableMapOf<String, String>()
        val localVariableConfig = RequestConfig<kotlin.Any?>(
            method = RequestMethod.GET,
            path = "/v2/characters/{characterId}/subjects".replace("{"+"characterId"+"}", "$characterId"),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true,
        )
        val response = request(localVariableConfig, localVariableBody, localVariableAuthNames)
        val type = try {
            typeOf<AniCharacterSubjectsPage>()
        } catch (e: Throwable) {
            null
        }
        return HttpResponse(response, TypedBodyProvider(TypeInfo(AniCharacterSubjectsPage::class, type)))
    }

}
