/*
 * Wraps the person-related endpoints of the Ani v2 API as suspend calls over a Ktor HttpClient,
 * through the ApiClient base. Each method follows the same steps: name the auth scheme, pick a
 * body, build a query map from the non-null optional arguments, and fill the path placeholders in
 * a fixed template. It then packs these into a RequestConfig, sends it through request or
 * jsonRequest, and wraps the raw response in an HttpResponse typed with the expected model. Every
 * call sets requiresAuthentication to true and names the auth-jwt scheme. The class keeps no
 * fields of its own, so the methods can be called in any order; only the base URL and client given
 * to the constructor are shared.
 */
package me.him188.ani.client.apis

import io.ktor.client.HttpClient
import io.ktor.client.utils.EmptyContent
import io.ktor.util.reflect.typeInfo
import me.him188.ani.client.infrastructure.ApiClient
import me.him188.ani.client.infrastructure.HttpResponse
import me.him188.ani.client.infrastructure.RequestConfig
import me.him188.ani.client.infrastructure.RequestMethod
import me.him188.ani.client.infrastructure.TypedBodyProvider
import me.him188.ani.client.models.AniCommentVoteValue
import me.him188.ani.client.models.AniCreatePersonCommentRequest
import me.him188.ani.client.models.AniCreatePersonReplyRequest
import me.him188.ani.client.models.AniPersonCastsPage
import me.him188.ani.client.models.AniPersonCommentsPage
import me.him188.ani.client.models.AniPersonCommentsResponse
import me.him188.ani.client.models.AniPersonDetails
import me.him188.ani.client.models.AniPersonWorksPage

/**
 * The class and all its methods are open, so a subclass can override any single endpoint call.
 * baseUrl and httpClient go straight to ApiClient, which supplies the request and jsonRequest
 * calls used below.
 */
open class PersonsAniApi(baseUrl: String, httpClient: HttpClient) : ApiClient(baseUrl,
    httpClient) {

    /**
     * add person comment reaction
     * 
     * @param personId Ani person ID.
     * @param commentId Comment ID.
     * @param value Reaction value.
     * @return HttpResponse<Any>
     */
    open suspend fun addPersonCommentReaction(personId: Long, commentId: String, value: String) : HttpResponse<Any> {
        // Every method names this same single scheme and also sets requiresAuthentication to true
        // in its config; turning the name into credentials is left to ApiClient.request.
        val localVariableAuthNames = listOf("auth-jwt")
        // A reaction carries no body, so EmptyContent is passed and request still gets the same
        // three arguments as the JSON methods.
        val localVariableBody = io.ktor.client.utils.EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()
        // Each placeholder is replaced by the argument's string form, in the order personId,
        // commentId, value. For example, personId 7, commentId "c1" and value "like" give
        // /v2/persons/7/comments/c1/reactions/like. removePersonCommentReaction uses the same path
        // and differs only by DELETE.
        val localVariableConfig = RequestConfig(
            RequestMethod.PUT,
            "/v2/persons/{personId}/comments/{commentId}/reactions/{value}".replace("{" + "personId" + "}", "$personId").replace("{" + "commentId" + "}", "$commentId").replace("{" + "value" + "}", "$value"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        // request, not jsonRequest, is used by every method that passes EmptyContent.
        val response = request(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames,
        )
        // The result type is Any because no response model is tied to this endpoint; this type
        // info is what TypedBodyProvider is given for reading the wrapped body.
        return HttpResponse(response, TypedBodyProvider(typeInfo<Any>()))
    }


    /**
     * create a person comment
     * 
     * @param personId Ani person ID.
     * @param aniCreatePersonCommentRequest 
     * @return HttpResponse<Any>
     */
    open suspend fun createPersonComment(personId: Long, aniCreatePersonCommentRequest: AniCreatePersonCommentRequest) : HttpResponse<Any> {
        val localVariableAuthNames = listOf("auth-jwt")
        // The request model itself becomes the body, unlike the read methods, which pass
        // EmptyContent.
        val localVariableBody = aniCreatePersonCommentRequest
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()
        val localVariableConfig = RequestConfig(
            RequestMethod.POST,
            "/v2/persons/{personId}/comments".replace("{" + "personId" + "}", "$personId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        // Only this method and createPersonReply send a body, and both hand it to jsonRequest
        // instead of request.
        val response = jsonRequest(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames,
        )
        return HttpResponse(response, TypedBodyProvider(typeInfo<Any>()))
    }


    /**
     * create a person reply
     * 
     * @param personId Ani person ID.
     * @param commentId Comment ID.
     * @param aniCreatePersonReplyRequest 
     * @return HttpResponse<Any>
     */
    open suspend fun createPersonReply(personId: Long, commentId: String, aniCreatePersonReplyRequest: AniCreatePersonReplyRequest) : HttpResponse<Any> {
        val localVariableAuthNames = listOf("auth-jwt")
        val localVariableBody = aniCreatePersonReplyRequest
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()
        // Replies are posted under the parent comment's path; personId 7 and commentId "c1" give
        // /v2/persons/7/comments/c1/replies.
        val localVariableConfig = RequestConfig(
            RequestMethod.POST,
            "/v2/persons/{personId}/comments/{commentId}/replies".replace("{" + "personId" + "}", "$personId").replace("{" + "commentId" + "}", "$commentId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val response = jsonRequest(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames,
        )
        return HttpResponse(response, TypedBodyProvider(typeInfo<Any>()))
    }


    /**
     * get person casts
     * 
     * @param personId Ani person ID.
     * @param offset Offset for pagination. (optional)
     * @param limit Limit for pagination. (optional)
     * @return HttpResponse<AniPersonCastsPage>
     */
    open suspend fun getPersonCasts(personId: Long, offset: Int?, limit: Int?) : HttpResponse<AniPersonCastsPage> {
        val localVariableAuthNames = listOf("auth-jwt")
        val localVariableBody = io.ktor.client.utils.EmptyContent
        // An argument becomes a query entry only when it is not null, and each entry is a one-item
        // list. With offset 20 and limit null the map is {offset=[20]}, and limit is left out of
        // the query.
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
        // Unlike listPersonComments, offset and limit have no default values here, so callers must
        // pass them, even if only as null.
        val localVariableConfig = RequestConfig(
            RequestMethod.GET,
            "/v2/persons/{personId}/casts".replace("{" + "personId" + "}", "$personId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val response = request(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames,
        )
        // The reply is typed as AniPersonCastsPage, the page model the caller reads from the
        // returned HttpResponse.
        return HttpResponse(response, TypedBodyProvider(typeInfo<AniPersonCastsPage>()))
    }


    /**
     * get person details
     * 
     * @param personId Ani person ID.
     * @return HttpResponse<AniPersonDetails>
     */
    open suspend fun getPersonDetails(personId: Long) : HttpResponse<AniPersonDetails> {
        val localVariableAuthNames = listOf("auth-jwt")
        val localVariableBody = io.ktor.client.utils.EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()
        // Only personId goes into the path and no query entries are added; personId 42 gives
        // /v2/persons/42.
        val localVariableConfig = RequestConfig(
            RequestMethod.GET,
            "/v2/persons/{personId}".replace("{" + "personId" + "}", "$personId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val response = request(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames,
        )
        return HttpResponse(response, TypedBodyProvider(typeInfo<AniPersonDetails>()))
    }


    /**
     * get person works
     * 
     * @param personId Ani person ID.
     * @param offset Offset for pagination. (optional)
     * @param limit Limit for pagination. (optional)
     * @return HttpResponse<AniPersonWorksPage>
     */
    open suspend fun getPersonWorks(personId: Long, offset: Int?, limit: Int?) : HttpResponse<AniPersonWorksPage> {
        val localVariableAuthNames = listOf("auth-jwt")
        val localVariableBody = io.ktor.client.utils.EmptyContent
        // Built the same way as in getPersonCasts. Offset 0 and limit 10 give {offset=[0],
        // limit=[10]}; zero is kept, because only null is filtered out.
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
        val localVariableConfig = RequestConfig(
            RequestMethod.GET,
            "/v2/persons/{personId}/works".replace("{" + "personId" + "}", "$personId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val response = request(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames,
        )
        return HttpResponse(response, TypedBodyProvider(typeInfo<AniPersonWorksPage>()))
    }


    /**
     * list person discussions
     * 
     * @param personId Ani person ID.
     * @param offset Offset for pagination. (optional)
     * @param limit Limit for pagination. (optional)
     * @param includeBangumi Whether to include Bangumi comments. (optional)
     * @param after Cursor for pagination. (optional)
     * @return HttpResponse<AniPersonCommentsResponse>
     */
    open suspend fun listPersonComments(personId: Long, offset: Int? = null, limit: Int? = null, includeBangumi: Boolean? = null, after: String? = null) : HttpResponse<AniPersonCommentsResponse> {
        val localVariableAuthNames = listOf("auth-jwt")
        val localVariableBody = io.ktor.client.utils.EmptyContent
        // Holds up to four entries, each added only when its argument is not null. includeBangumi
        // goes through Boolean.toString, so true becomes "true", and after is passed as is as the
        // cursor string. With all defaults the map stays empty.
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
        // This reads /v2/persons/{id}/comments/merged and returns AniPersonCommentsResponse.
        // getPersonComments at the end of the class reads /v2/persons/{id}/comments and returns
        // AniPersonCommentsPage. They are separate endpoints with different result models.
        val localVariableConfig = RequestConfig(
            RequestMethod.GET,
            "/v2/persons/{personId}/comments/merged".replace("{" + "personId" + "}", "$personId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val response = request(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames,
        )
        return HttpResponse(response, TypedBodyProvider(typeInfo<AniPersonCommentsResponse>()))
    }


    /**
     * remove person comment reaction
     * 
     * @param personId Ani person ID.
     * @param commentId Comment ID.
     * @param value Reaction value.
     * @return HttpResponse<Any>
     */
    open suspend fun removePersonCommentReaction(personId: Long, commentId: String, value: String) : HttpResponse<Any> {
        val localVariableAuthNames = listOf("auth-jwt")
        val localVariableBody = io.ktor.client.utils.EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()
        // Same path template as addPersonCommentReaction; DELETE instead of PUT removes the given
        // reaction value rather than adding it.
        val localVariableConfig = RequestConfig(
            RequestMethod.DELETE,
            "/v2/persons/{personId}/comments/{commentId}/reactions/{value}".replace("{" + "personId" + "}", "$personId").replace("{" + "commentId" + "}", "$commentId").replace("{" + "value" + "}", "$value"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val response = request(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames,
        )
        return HttpResponse(response, TypedBodyProvider(typeInfo<Any>()))
    }


    /**
     * remove person comment vote
     * 
     * @param personId Ani person ID.
     * @param commentId Comment ID.
     * @return HttpResponse<Any>
     */
    open suspend fun removePersonCommentVote(personId: Long, commentId: String) : HttpResponse<Any> {
        val localVariableAuthNames = listOf("auth-jwt")
        val localVariableBody = io.ktor.client.utils.EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()
        // No vote value is in this path: DELETE on the comment's vote path removes the vote,
        // whereas votePersonComment puts the value in a trailing segment with PUT.
        val localVariableConfig = RequestConfig(
            RequestMethod.DELETE,
            "/v2/persons/{personId}/comments/{commentId}/vote".replace("{" + "personId" + "}", "$personId").replace("{" + "commentId" + "}", "$commentId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val response = request(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames,
        )
        return HttpResponse(response, TypedBodyProvider(typeInfo<Any>()))
    }


    /**
     * vote a person comment
     * 
     * @param personId Ani person ID.
     * @param commentId Comment ID.
     * @param vote Vote type.
     * @return HttpResponse<Any>
     */
    open suspend fun votePersonComment(personId: Long, commentId: String, vote: AniCommentVoteValue) : HttpResponse<Any> {
        val localVariableAuthNames = listOf("auth-jwt")
        val localVariableBody = io.ktor.client.utils.EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()
        // The vote segment is filled from the value property of AniCommentVoteValue, not from the
        // object's own string form, so the path carries whatever string that property holds.
        val localVariableConfig = RequestConfig(
            RequestMethod.PUT,
            "/v2/persons/{personId}/comments/{commentId}/vote/{vote}".replace("{" + "personId" + "}", "$personId").replace("{" + "commentId" + "}", "$commentId").replace("{" + "vote" + "}", "${vote.value}"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val response = request(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames,
        )
        return HttpResponse(response, TypedBodyProvider(typeInfo<Any>()))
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

        // Same auth scheme as the other methods, written with an explicit String type argument;
        // the resulting list is the same.
        val localVariableAuthNames = listOf<String>("auth-jwt")

        val localVariableBody = EmptyContent
        // Built like the query maps in getPersonCasts and getPersonWorks: offset and limit each
        // become a one-item list only when not null.
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
            .apply {
                if (offset != null) {
                    put("offset", listOf(offset.toString()))
                }
                if (limit != null) {
                    put("limit", listOf(limit.toString()))
                }
            }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        // Here RequestConfig's type argument is given as Any?, while the other methods leave it to
        // inference. The path replaces the whole "{personId}" token at once, which gives the same
        // result as the concatenated form used elsewhere.
        val localVariableConfig = RequestConfig<kotlin.Any?>(
            RequestMethod.GET,
            "/v2/persons/{personId}/comments".replace("{personId}", "$personId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true
        )

        // Goes through request like the other GET methods, with the EmptyContent body and the
        // query map built above.
        val response =
            request(localVariableConfig, localVariableBody, localVariableAuthNames)
        // The reply is typed as AniPersonCommentsPage, a different model from the
        // AniPersonCommentsResponse that listPersonComments returns.
        return HttpResponse(
            response,
            TypedBodyProvider(typeInfo<AniPersonCommentsPage>())
        )
    }
}
