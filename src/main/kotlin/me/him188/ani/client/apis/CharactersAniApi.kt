/*
 * Wraps the character endpoints of a v2 HTTP API in suspend functions built on ApiClient, which
 * receives the base URL and the Ktor HttpClient. Each method follows the same path: fill a path
 * template from its arguments, gather non-null optional arguments into a query map, choose
 * EmptyContent or a request model as the body, then pass a RequestConfig to the inherited request
 * or jsonRequest with the "auth-jwt" auth name. The raw response is returned inside HttpResponse
 * together with a TypeInfo naming the type the body is to be read as. The class declares no
 * fields, so its methods share no state here and can be called in any order.
 */
package me.him188.ani.client.apis

import io.ktor.client.HttpClient
import io.ktor.client.utils.EmptyContent
import io.ktor.util.reflect.TypeInfo
import io.ktor.util.reflect.typeInfo
import kotlin.reflect.typeOf
import me.him188.ani.client.infrastructure.ApiClient
import me.him188.ani.client.infrastructure.HttpResponse
import me.him188.ani.client.infrastructure.RequestConfig
import me.him188.ani.client.infrastructure.RequestMethod
import me.him188.ani.client.infrastructure.TypedBodyProvider
import me.him188.ani.client.models.AniCharacterDetails
import me.him188.ani.client.models.AniCharacterSubjectsPage
import me.him188.ani.client.models.AniCommentVoteValue
import me.him188.ani.client.models.AniCreateCharacterCommentRequest
import me.him188.ani.client.models.AniCreateCharacterReplyRequest
import me.him188.ani.client.models.AniPersonCommentsPage
import me.him188.ani.client.models.AniPersonCommentsResponse

/**
 * The class and every method are open, so a subclass can override a single endpoint and still
 * inherit the request plumbing. baseUrl and httpClient are not stored here; they go straight to
 * the ApiClient constructor.
 */
open class CharactersAniApi(
    baseUrl: String,
    httpClient: HttpClient,
) : ApiClient(baseUrl, httpClient) {

    /**
     * PUT v2/characters/{characterId}/comments/{commentId}/reactions/{value}
     * @return Any
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun addCharacterCommentReaction(characterId: kotlin.Long, commentId: kotlin.String, value: kotlin.String) : HttpResponse<kotlin.Any> {
        // "auth-jwt" is the only auth name any method in this class uses. It is always paired with
        // requiresAuthentication = true in the config, so keep the two in step if an endpoint's
        // auth changes.
        val localVariableAuthNames = listOf("auth-jwt")

        // EmptyContent is Ktor's object for a request with no body. This PUT carries everything it
        // needs in the path, including the reaction value.
        val localVariableBody = io.ktor.client.utils.EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()

        // Each placeholder is replaced with String.replace on the literal "{name}" text. For
        // example, characterId = 42, commentId = "c1" and value = "like" give
        // /v2/characters/42/comments/c1/reactions/like. A placeholder whose name does not exactly
        // match the template stays in the URL as written.
        val localVariableResponse = request<Any?>(
            requestConfig = RequestConfig<Any?>(
                method = RequestMethod.PUT,
                path = "/v2/characters/{characterId}/comments/{commentId}/reactions/{value}".replace("{"+"characterId"+"}", "$characterId").replace("{"+"commentId"+"}", "$commentId").replace("{"+"value"+"}", "$value"),
                query = localVariableQuery,
                headers = localVariableHeaders,
                requiresAuthentication = true,
            ),
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )

        // typeInfo<kotlin.Any>() gives no model type for this body. The reified type here should
        // stay in step with the declared HttpResponse type argument, or the body is read as a
        // different type from the one callers expect.
        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<kotlin.Any>()))
    }


    /**
     * POST v2/characters/{characterId}/comments
     * @return Any
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun createCharacterComment(characterId: kotlin.Long, aniCreateCharacterCommentRequest: AniCreateCharacterCommentRequest) : HttpResponse<kotlin.Any> {
        val localVariableAuthNames = listOf("auth-jwt")

        // The caller's request model is passed as the body unchanged. For that reason this call
        // goes to jsonRequest rather than the request used by the methods that send no body.
        val localVariableBody = aniCreateCharacterCommentRequest
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()

        val localVariableResponse = jsonRequest<Any?>(
            requestConfig = RequestConfig<Any?>(
                method = RequestMethod.POST,
                path = "/v2/characters/{characterId}/comments".replace("{"+"characterId"+"}", "$characterId"),
                query = localVariableQuery,
                headers = localVariableHeaders,
                requiresAuthentication = true,
            ),
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )

        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<kotlin.Any>()))
    }


    /**
     * POST v2/characters/{characterId}/comments/{commentId}/replies
     * @return Any
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun createCharacterReply(characterId: kotlin.Long, commentId: kotlin.String, aniCreateCharacterReplyRequest: AniCreateCharacterReplyRequest) : HttpResponse<kotlin.Any> {
        val localVariableAuthNames = listOf("auth-jwt")

        // Same shape as createCharacterComment, with the reply model as the body and two
        // placeholders filled. commentId is a String and is inserted as given.
        val localVariableBody = aniCreateCharacterReplyRequest
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()

        val localVariableResponse = jsonRequest<Any?>(
            requestConfig = RequestConfig<Any?>(
                method = RequestMethod.POST,
                path = "/v2/characters/{characterId}/comments/{commentId}/replies".replace("{"+"characterId"+"}", "$characterId").replace("{"+"commentId"+"}", "$commentId"),
                query = localVariableQuery,
                headers = localVariableHeaders,
                requiresAuthentication = true,
            ),
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )

        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<kotlin.Any>()))
    }


    /**
     * GET v2/characters/{characterId}
     * @return AniCharacterDetails
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun getCharacterDetails(characterId: kotlin.Long) : HttpResponse<AniCharacterDetails> {
        val localVariableAuthNames = listOf("auth-jwt")

        val localVariableBody = io.ktor.client.utils.EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()

        val localVariableResponse = request<Any?>(
            requestConfig = RequestConfig<Any?>(
                method = RequestMethod.GET,
                path = "/v2/characters/{characterId}".replace("{"+"characterId"+"}", "$characterId"),
                query = localVariableQuery,
                headers = localVariableHeaders,
                requiresAuthentication = true,
            ),
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )

        // Unlike the comment and reaction calls, this result is typed as AniCharacterDetails, so
        // the body is read into that model instead of Any.
        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<AniCharacterDetails>()))
    }


    /**
     * GET v2/characters/{characterId}/subjects
     * @param offset  (optional)
     * @param limit  (optional)
     * @return AniCharacterSubjectsPage
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun getCharacterSubjects(characterId: kotlin.Long, offset: kotlin.Int?, limit: kotlin.Int?) : HttpResponse<AniCharacterSubjectsPage> {
        val localVariableAuthNames = listOf("auth-jwt")

        val localVariableBody = io.ktor.client.utils.EmptyContent
        // An optional paging argument enters the query only when it is non-null, as a one-element
        // list. Zero is still sent, so offset = 0 with limit = null gives {offset=[0]}. These
        // parameters have no defaults, so callers must pass null explicitly to leave one out.
        val localVariableQuery = mutableMapOf<String, List<String>>()
            .apply {
                if (offset != null) {
                    put("offset", listOf(offset.toString()))
                }
                if (limit != null) {
                    put("limit", listOf(limit.toString()))
                }
            }
        val localVariableHeaders = mutableMapOf<String, String>()

        val localVariableResponse = request<Any?>(
            requestConfig = RequestConfig<Any?>(
                method = RequestMethod.GET,
                path = "/v2/characters/{characterId}/subjects".replace("{"+"characterId"+"}", "$characterId"),
                query = localVariableQuery,
                headers = localVariableHeaders,
                requiresAuthentication = true,
            ),
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )

        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<AniCharacterSubjectsPage>()))
    }


    /**
     * GET v2/characters/{characterId}/comments/merged
     * @param offset  (optional)
     * @param limit  (optional)
     * @param includeBangumi  (optional)
     * @param after  (optional)
     * @return AniPersonCommentsResponse
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun listCharacterComments(characterId: kotlin.Long, offset: kotlin.Int? = null, limit: kotlin.Int? = null, includeBangumi: kotlin.Boolean? = null, after: kotlin.String? = null) : HttpResponse<AniPersonCommentsResponse> {
        val localVariableAuthNames = listOf("auth-jwt")

        val localVariableBody = io.ktor.client.utils.EmptyContent
        // Each of the four filters is added only when non-null. A false includeBangumi is sent as
        // "false" rather than dropped; offset = 10 with after = "k" gives {offset=[10],
        // after=[k]}. Every parameter defaults to null, so a bare listCharacterComments(id) sends
        // no query at all.
        val localVariableQuery = mutableMapOf<String, List<String>>()
            .apply {
                if (offset != null) {
                    put("offset", listOf(offset.toString()))
                }
                if (limit != null) {
                    put("limit", listOf(limit.toString()))
                }
                if (includeBangumi != null) {
                    put("includeBangumi", listOf(includeBangumi.toString()))
                }
                if (after != null) {
                    put("after", listOf(after.toString()))
                }
            }
        val localVariableHeaders = mutableMapOf<String, String>()

        // This call reads the merged listing into AniPersonCommentsResponse. getCharacterComments
        // reads the plain /comments path into AniPersonCommentsPage instead.
        val localVariableResponse = request<Any?>(
            requestConfig = RequestConfig<Any?>(
                method = RequestMethod.GET,
                path = "/v2/characters/{characterId}/comments/merged".replace("{"+"characterId"+"}", "$characterId"),
                query = localVariableQuery,
                headers = localVariableHeaders,
                requiresAuthentication = true,
            ),
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )

        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<AniPersonCommentsResponse>()))
    }


    /**
     * DELETE v2/characters/{characterId}/comments/{commentId}/reactions/{value}
     * @return Any
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun removeCharacterCommentReaction(characterId: kotlin.Long, commentId: kotlin.String, value: kotlin.String) : HttpResponse<kotlin.Any> {
        val localVariableAuthNames = listOf("auth-jwt")

        // Builds the same path as addCharacterCommentReaction, but with DELETE. The same three
        // arguments therefore address the same reaction resource.
        val localVariableBody = io.ktor.client.utils.EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()

        val localVariableResponse = request<Any?>(
            requestConfig = RequestConfig<Any?>(
                method = RequestMethod.DELETE,
                path = "/v2/characters/{characterId}/comments/{commentId}/reactions/{value}".replace("{"+"characterId"+"}", "$characterId").replace("{"+"commentId"+"}", "$commentId").replace("{"+"value"+"}", "$value"),
                query = localVariableQuery,
                headers = localVariableHeaders,
                requiresAuthentication = true,
            ),
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )

        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<kotlin.Any>()))
    }


    /**
     * DELETE v2/characters/{characterId}/comments/{commentId}/vote
     * @return Any
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun removeCharacterCommentVote(characterId: kotlin.Long, commentId: kotlin.String) : HttpResponse<kotlin.Any> {
        val localVariableAuthNames = listOf("auth-jwt")

        // This path has no vote segment, so the current vote is removed without naming its value,
        // unlike voteCharacterComment.
        val localVariableBody = io.ktor.client.utils.EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()

        val localVariableResponse = request<Any?>(
            requestConfig = RequestConfig<Any?>(
                method = RequestMethod.DELETE,
                path = "/v2/characters/{characterId}/comments/{commentId}/vote".replace("{"+"characterId"+"}", "$characterId").replace("{"+"commentId"+"}", "$commentId"),
                query = localVariableQuery,
                headers = localVariableHeaders,
                requiresAuthentication = true,
            ),
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )

        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<kotlin.Any>()))
    }


    /**
     * PUT v2/characters/{characterId}/comments/{commentId}/vote/{vote}
     * @return Any
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun voteCharacterComment(characterId: kotlin.Long, commentId: kotlin.String, vote: AniCommentVoteValue) : HttpResponse<kotlin.Any> {
        val localVariableAuthNames = listOf("auth-jwt")

        val localVariableBody = io.ktor.client.utils.EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()

        // The {vote} placeholder is filled from vote.value, not from the enum constant's name. The
        // URL segment therefore follows whatever that property holds.
        val localVariableResponse = request<Any?>(
            requestConfig = RequestConfig<Any?>(
                method = RequestMethod.PUT,
                path = "/v2/characters/{characterId}/comments/{commentId}/vote/{vote}".replace("{"+"characterId"+"}", "$characterId").replace("{"+"commentId"+"}", "$commentId").replace("{"+"vote"+"}", "${vote.value}"),
                query = localVariableQuery,
                headers = localVariableHeaders,
                requiresAuthentication = true,
            ),
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )

        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<kotlin.Any>()))
    }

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
        // Builds the same kind of GET as the methods above, but fills the query by direct
        // assignment and calls request with positional arguments.
        val localVariableAuthNames = listOf("auth-jwt")
        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        if (offset != null) {
            // String templates turn the Int into text. offset = 0 is still sent as "0"; only null
            // is left out.
            localVariableQuery["offset"] = listOf("$offset")
        }
        if (limit != null) {
            localVariableQuery["limit"] = listOf("$limit")
        }
        val localVariableHeaders = mutableMapOf<String, String>()
        // The config is built before the call, rather than inline as in the other methods. Query
        // and headers are passed by name here, so their order differs harmlessly from the other
        // methods.
        val localVariableConfig = RequestConfig<kotlin.Any?>(
            method = RequestMethod.GET,
            path = "/v2/characters/{characterId}/comments".replace("{"+"characterId"+"}", "$characterId"),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true,
        )
        // The positional order is config, body, then auth names, matching the named requestConfig,
        // body and authNames used elsewhere in this class.
        val response = request(localVariableConfig, localVariableBody, localVariableAuthNames)
        // The body type is resolved lazily; a missing KType falls back to the class alone.
        val type = try {
            typeOf<AniPersonCommentsPage>()
        } catch (e: Throwable) {
            // Catching Throwable means any failure of typeOf, not only a missing KType, leads to
            // the class-only fallback.
            null
        }
        // The TypeInfo is assembled by hand from the KClass and the possibly null KType. Every
        // other method calls typeInfo<T>() directly.
        return HttpResponse(response, TypedBodyProvider(TypeInfo(AniPersonCommentsPage::class, type)))
    }
}
