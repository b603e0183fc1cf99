/*
 * Wraps the server's episode endpoints under /v2/episodes as suspend calls on a Ktor HttpClient,
 * covering comment listing, top-level comments and replies, emoji reactions, votes, and auto-skip
 * rules and reports. Every method follows one path: fill the path placeholders by string
 * replacement, collect any optional query values, and build a RequestConfig marked as needing
 * authentication under the name auth-jwt. It then sends that config through the inherited request
 * or jsonRequest and wraps the raw response in an HttpResponse whose body type is fixed by a
 * TypeInfo. This class adds no fields of its own, so its methods share nothing beyond what
 * ApiClient holds and need no particular calling order.
 */
package me.him188.ani.client.apis

import io.ktor.client.HttpClient
import io.ktor.client.utils.EmptyContent
import io.ktor.util.reflect.TypeInfo
import me.him188.ani.client.infrastructure.ApiClient
import me.him188.ani.client.infrastructure.HttpResponse
import me.him188.ani.client.infrastructure.RequestConfig
import me.him188.ani.client.infrastructure.RequestMethod
import me.him188.ani.client.infrastructure.TypedBodyProvider
import me.him188.ani.client.models.AniAutoSkipRuleCalculatorAutoSkipRules
import me.him188.ani.client.models.AniCommentVoteValue
import me.him188.ani.client.models.AniCreateEpisodeCommentRequest
import me.him188.ani.client.models.AniCreateEpisodeReplyRequest
import me.him188.ani.client.models.AniEpisodeCommentsResponse
import me.him188.ani.client.models.AniReportAutoSkipRequest
import kotlin.reflect.typeOf

/**
 * Each endpoint is an open method and can be overridden on its own; baseUrl and httpClient pass
 * straight to ApiClient, which does the sending.
 */
open class EpisodesAniApi(
    baseUrl: kotlin.String,
    httpClient: HttpClient
) : ApiClient(baseUrl, httpClient) {

    /**
     * 添加评论的表情响应
     */
    @Suppress("UNCHECKED_CAST")
    @io.ktor.utils.io.InternalAPI
    open suspend fun addEpisodeCommentReaction(episodeId: kotlin.Long, commentId: kotlin.String, value: kotlin.String
    ): HttpResponse<kotlin.Any> {
        // The single entry auth-jwt names the authentication scheme handed to request together
        // with requiresAuthentication = true, and every method in this class uses the same pair.
        val authNames: kotlin.collections.List<kotlin.String> = listOf("auth-jwt")

        // EmptyContent is sent because a reaction is carried wholly by the path, so there is no
        // model to serialise.
        val body = EmptyContent
        val localVariableQuery = mutableMapOf<kotlin.String, kotlin.collections.List<kotlin.String>>()
        val localVariableHeaders = mutableMapOf<kotlin.String, kotlin.String>()
        // Example: episodeId 12, commentId abc and value like give PUT
        // /v2/episodes/12/comments/abc/reactions/like. Each placeholder is filled by plain string
        // substitution, so the values go into the path as their toString text.
        val localVariableConfig = RequestConfig<kotlin.Any?>(
            RequestMethod.PUT,
            "/v2/episodes/{episodeId}/comments/{commentId}/reactions/{value}".replace("{" + "episodeId" + "}", episodeId.toString()).replace("{" + "commentId" + "}", commentId.toString()).replace("{" + "value" + "}", value.toString()),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true,
        )
      
        // Bodiless calls go through request, while the methods that send a model object use
        // jsonRequest instead.
        val localVariableResponse = request(localVariableConfig, body, authNames)
        // The response is typed as Any because no body model is declared for this call. typeOf is
        // wrapped in try/catch so that if building the full Kotlin type throws, TypeInfo is built
        // from the class alone with a null type.
        return HttpResponse(localVariableResponse, TypedBodyProvider(TypeInfo(kotlin.Any::class, try { typeOf<kotlin.Any>() } catch (e: Throwable) { null })))
    }

    /**
     * 创建顶层评论
     */
    @Suppress("UNCHECKED_CAST")
    @io.ktor.utils.io.InternalAPI
    open suspend fun createEpisodeComment(episodeId: kotlin.Long, aniCreateEpisodeCommentRequest: AniCreateEpisodeCommentRequest?
    ): HttpResponse<kotlin.Any> {
        val authNames: kotlin.collections.List<kotlin.String> = listOf("auth-jwt")

        // The request model is nullable and is passed on exactly as given; this method does no
        // check on it before sending.
        val body = aniCreateEpisodeCommentRequest
        val localVariableQuery = mutableMapOf<kotlin.String, kotlin.collections.List<kotlin.String>>()
        val localVariableHeaders = mutableMapOf<kotlin.String, kotlin.String>()
        val localVariableConfig = RequestConfig<kotlin.Any?>(
            RequestMethod.POST,
            "/v2/episodes/{episodeId}/comments".replace("{" + "episodeId" + "}", episodeId.toString()),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true,
        )
      
        // jsonRequest is used here because, unlike the bodiless calls, this one carries a model
        // object as its body.
        val localVariableResponse = jsonRequest(localVariableConfig, body, authNames)
        return HttpResponse(localVariableResponse, TypedBodyProvider(TypeInfo(kotlin.Any::class, try { typeOf<kotlin.Any>() } catch (e: Throwable) { null })))
    }

    /**
     * 创建楼中楼评论
     */
    @Suppress("UNCHECKED_CAST")
    @io.ktor.utils.io.InternalAPI
    open suspend fun createEpisodeReply(episodeId: kotlin.Long, commentId: kotlin.String, aniCreateEpisodeReplyRequest: AniCreateEpisodeReplyRequest?
    ): HttpResponse<kotlin.Any> {
        val authNames: kotlin.collections.List<kotlin.String> = listOf("auth-jwt")

        val body = aniCreateEpisodeReplyRequest
        val localVariableQuery = mutableMapOf<kotlin.String, kotlin.collections.List<kotlin.String>>()
        val localVariableHeaders = mutableMapOf<kotlin.String, kotlin.String>()
        // Example: episodeId 7 and commentId c1 give POST /v2/episodes/7/comments/c1/replies,
        // which places the reply under its parent comment.
        val localVariableConfig = RequestConfig<kotlin.Any?>(
            RequestMethod.POST,
            "/v2/episodes/{episodeId}/comments/{commentId}/replies".replace("{" + "episodeId" + "}", episodeId.toString()).replace("{" + "commentId" + "}", commentId.toString()),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true,
        )
      
        val localVariableResponse = jsonRequest(localVariableConfig, body, authNames)
        return HttpResponse(localVariableResponse, TypedBodyProvider(TypeInfo(kotlin.Any::class, try { typeOf<kotlin.Any>() } catch (e: Throwable) { null })))
    }

    /**
     * 获取剧集自动跳过时间段
     */
    @Suppress("UNCHECKED_CAST")
    @io.ktor.utils.io.InternalAPI
    open suspend fun getAutoSkipRules(episodeId: kotlin.Long
    ): HttpResponse<AniAutoSkipRuleCalculatorAutoSkipRules> {
        val authNames: kotlin.collections.List<kotlin.String> = listOf("auth-jwt")

        val body = EmptyContent
        val localVariableQuery = mutableMapOf<kotlin.String, kotlin.collections.List<kotlin.String>>()
        val localVariableHeaders = mutableMapOf<kotlin.String, kotlin.String>()
        // This is a GET with no body and no query, so the episode id in the path alone selects
        // which rules come back.
        val localVariableConfig = RequestConfig<kotlin.Any?>(
            RequestMethod.GET,
            "/v2/episodes/{episodeId}/auto-skip".replace("{" + "episodeId" + "}", episodeId.toString()),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true,
        )
      
        val localVariableResponse = request(localVariableConfig, body, authNames)
        // This is one of two methods here with a concrete response model, the other being
        // listEpisodeComments, so callers get a typed result from the HttpResponse wrapper instead
        // of Any.
        return HttpResponse(localVariableResponse, TypedBodyProvider(TypeInfo(AniAutoSkipRuleCalculatorAutoSkipRules::class, try { typeOf<AniAutoSkipRuleCalculatorAutoSkipRules>() } catch (e: Throwable) { null })))
    }

    /**
     * 获取剧集评论列表
     */
    @Suppress("UNCHECKED_CAST")
    @io.ktor.utils.io.InternalAPI
    open suspend fun listEpisodeComments(episodeId: kotlin.Long, offset: kotlin.Int? = null, limit: kotlin.Int? = null, includeBangumi: kotlin.Boolean? = null, after: kotlin.String? = null
    ): HttpResponse<AniEpisodeCommentsResponse> {
        val authNames: kotlin.collections.List<kotlin.String> = listOf("auth-jwt")

        val body = EmptyContent
        val localVariableQuery = mutableMapOf<kotlin.String, kotlin.collections.List<kotlin.String>>()
        // Each optional argument that is null is left out of the query entirely rather than sent
        // empty. Example: offset 0 and limit 20 with the others null give the map {offset=[0],
        // limit=[20]}. Each value is wrapped in a one-element list because the query map holds
        // lists of strings.
        offset?.let { localVariableQuery["offset"] = listOf(it.toString()) }
        limit?.let { localVariableQuery["limit"] = listOf(it.toString()) }
        includeBangumi?.let { localVariableQuery["includeBangumi"] = listOf(it.toString()) }
        // after is already a String, so toString leaves it unchanged; it is handled the same way
        // as the other three optional values.
        after?.let { localVariableQuery["after"] = listOf(it.toString()) }
        val localVariableHeaders = mutableMapOf<kotlin.String, kotlin.String>()
        val localVariableConfig = RequestConfig<kotlin.Any?>(
            RequestMethod.GET,
            "/v2/episodes/{episodeId}/comments".replace("{" + "episodeId" + "}", episodeId.toString()),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true,
        )
      
        val localVariableResponse = request(localVariableConfig, body, authNames)
        // The body is typed as AniEpisodeCommentsResponse, which is the only other concrete
        // response model in this class.
        return HttpResponse(localVariableResponse, TypedBodyProvider(TypeInfo(AniEpisodeCommentsResponse::class, try { typeOf<AniEpisodeCommentsResponse>() } catch (e: Throwable) { null })))
    }

    /**
     * 取消评论的表情响应
     */
    @Suppress("UNCHECKED_CAST")
    @io.ktor.utils.io.InternalAPI
    open suspend fun removeEpisodeCommentReaction(episodeId: kotlin.Long, commentId: kotlin.String, value: kotlin.String
    ): HttpResponse<kotlin.Any> {
        val authNames: kotlin.collections.List<kotlin.String> = listOf("auth-jwt")

        val body = EmptyContent
        val localVariableQuery = mutableMapOf<kotlin.String, kotlin.collections.List<kotlin.String>>()
        val localVariableHeaders = mutableMapOf<kotlin.String, kotlin.String>()
        // This uses the same path as addEpisodeCommentReaction but with DELETE, so the HTTP method
        // alone decides whether the reaction value is added or removed.
        val localVariableConfig = RequestConfig<kotlin.Any?>(
            RequestMethod.DELETE,
            "/v2/episodes/{episodeId}/comments/{commentId}/reactions/{value}".replace("{" + "episodeId" + "}", episodeId.toString()).replace("{" + "commentId" + "}", commentId.toString()).replace("{" + "value" + "}", value.toString()),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true,
        )
      
        val localVariableResponse = request(localVariableConfig, body, authNames)
        return HttpResponse(localVariableResponse, TypedBodyProvider(TypeInfo(kotlin.Any::class, try { typeOf<kotlin.Any>() } catch (e: Throwable) { null })))
    }

    /**
     * 取消对评论的投票
     */
    @Suppress("UNCHECKED_CAST")
    @io.ktor.utils.io.InternalAPI
    open suspend fun removeEpisodeCommentVote(episodeId: kotlin.Long, commentId: kotlin.String
    ): HttpResponse<kotlin.Any> {
        val authNames: kotlin.collections.List<kotlin.String> = listOf("auth-jwt")

        val body = EmptyContent
        val localVariableQuery = mutableMapOf<kotlin.String, kotlin.collections.List<kotlin.String>>()
        val localVariableHeaders = mutableMapOf<kotlin.String, kotlin.String>()
        // Unlike voteEpisodeComment, this path has no vote segment; only the episode and comment
        // ids are filled in before the DELETE is sent.
        val localVariableConfig = RequestConfig<kotlin.Any?>(
            RequestMethod.DELETE,
            "/v2/episodes/{episodeId}/comments/{commentId}/vote".replace("{" + "episodeId" + "}", episodeId.toString()).replace("{" + "commentId" + "}", commentId.toString()),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true,
        )
      
        val localVariableResponse = request(localVariableConfig, body, authNames)
        return HttpResponse(localVariableResponse, TypedBodyProvider(TypeInfo(kotlin.Any::class, try { typeOf<kotlin.Any>() } catch (e: Throwable) { null })))
    }

    /**
     * 上报自动跳过
     */
    @Suppress("UNCHECKED_CAST")
    @io.ktor.utils.io.InternalAPI
    open suspend fun reportAutoSkip(episodeId: kotlin.Long, aniReportAutoSkipRequest: AniReportAutoSkipRequest?
    ): HttpResponse<kotlin.Any> {
        val authNames: kotlin.collections.List<kotlin.String> = listOf("auth-jwt")

        // The report model becomes the request body handed to jsonRequest, and a null model is
        // passed through unchanged.
        val body = aniReportAutoSkipRequest
        val localVariableQuery = mutableMapOf<kotlin.String, kotlin.collections.List<kotlin.String>>()
        val localVariableHeaders = mutableMapOf<kotlin.String, kotlin.String>()
        // Reports go to the skip-history path with POST, whereas getAutoSkipRules reads from the
        // separate auto-skip path with GET.
        val localVariableConfig = RequestConfig<kotlin.Any?>(
            RequestMethod.POST,
            "/v2/episodes/{episodeId}/skip-history".replace("{" + "episodeId" + "}", episodeId.toString()),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true,
        )
      
        val localVariableResponse = jsonRequest(localVariableConfig, body, authNames)
        return HttpResponse(localVariableResponse, TypedBodyProvider(TypeInfo(kotlin.Any::class, try { typeOf<kotlin.Any>() } catch (e: Throwable) { null })))
    }

    /**
     * 对评论投票
     */
    @Suppress("UNCHECKED_CAST")
    @io.ktor.utils.io.InternalAPI
    open suspend fun voteEpisodeComment(episodeId: kotlin.Long, commentId: kotlin.String, vote: AniCommentVoteValue
    ): HttpResponse<kotlin.Any> {
        val authNames: kotlin.collections.List<kotlin.String> = listOf("auth-jwt")

        val body = EmptyContent
        val localVariableQuery = mutableMapOf<kotlin.String, kotlin.collections.List<kotlin.String>>()
        val localVariableHeaders = mutableMapOf<kotlin.String, kotlin.String>()
        // The vote segment is taken from vote.value rather than from the AniCommentVoteValue
        // object itself, so the path carries the text of that value property. Example: episodeId 3
        // and commentId x give PUT /v2/episodes/3/comments/x/vote/ followed by that text.
        val localVariableConfig = RequestConfig<kotlin.Any?>(
            RequestMethod.PUT,
            "/v2/episodes/{episodeId}/comments/{commentId}/vote/{vote}".replace("{" + "episodeId" + "}", episodeId.toString()).replace("{" + "commentId" + "}", commentId.toString()).replace("{" + "vote" + "}", vote.value.toString()),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true,
        )
      
        // Like the reaction calls, voting sends EmptyContent through request, because the chosen
        // vote is carried entirely in the path.
        val localVariableResponse = request(localVariableConfig, body, authNames)
        return HttpResponse(localVariableResponse, TypedBodyProvider(TypeInfo(kotlin.Any::class, try { typeOf<kotlin.Any>() } catch (e: Throwable) { null })))
    }
}
