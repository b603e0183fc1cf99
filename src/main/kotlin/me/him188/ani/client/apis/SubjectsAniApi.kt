/*
 * Exposes the subject endpoints as suspend methods that each build a RequestConfig from a path
 * template, a query map and a header map, send it through the inherited request or jsonRequest
 * call, and wrap the raw result in an HttpResponse. Every call is marked requiresAuthentication =
 * true and names the "auth-jwt" scheme. A TypedBodyProvider built from Ktor's typeInfo tells
 * HttpResponse which type to decode the body into. Endpoints whose body is a bare JSON array
 * decode into one of the private wrapper classes at the bottom, whose serializers hand off to a
 * ListSerializer, and then map the wrapper back to its plain list. The class declares no
 * properties of its own, so its methods share nothing but what the ApiClient constructor receives.
 */
package me.him188.ani.client.apis

import io.ktor.client.HttpClient
import io.ktor.client.utils.EmptyContent
import io.ktor.util.reflect.typeInfo
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import me.him188.ani.client.infrastructure.ApiClient
import me.him188.ani.client.infrastructure.HttpResponse
import me.him188.ani.client.infrastructure.RequestConfig
import me.him188.ani.client.infrastructure.RequestMethod
import me.him188.ani.client.infrastructure.TypedBodyProvider
import me.him188.ani.client.infrastructure.map
import me.him188.ani.client.infrastructure.toMultiValue
import me.him188.ani.client.models.AniBangumiSyncStateEntity
import me.him188.ani.client.models.AniBatchUpdateEpisodeCollectionsRequest
import me.him188.ani.client.models.AniCollectionType
import me.him188.ani.client.models.AniCommentVoteValue
import me.him188.ani.client.models.AniEpisodeCollection
import me.him188.ani.client.models.AniNsfwFilter
import me.him188.ani.client.models.AniPaginatedResponse2SubjectSearch
import me.him188.ani.client.models.AniPaginatedResponseSubjectCollection
import me.him188.ani.client.models.AniRelatedCharacter
import me.him188.ani.client.models.AniRelatedPerson
import me.him188.ani.client.models.AniRelatedSubject
import me.him188.ani.client.models.AniSubjectCollection
import me.him188.ani.client.models.AniSubjectCollectionCountStats
import me.him188.ani.client.models.AniSubjectRecommendation
import me.him188.ani.client.models.AniSubjectRelationGraph
import me.him188.ani.client.models.AniSubjectReviewsResponse
import me.him188.ani.client.models.AniSubjectSearchField
import me.him188.ani.client.models.AniSubjectSearchMode
import me.him188.ani.client.models.AniSubjectSearchSortBy
import me.him188.ani.client.models.AniSubjectStats
import me.him188.ani.client.models.AniUpdateSubjectCollectionRequest

/**
 * The class and every endpoint method are open, so a subclass can override a single endpoint and
 * inherit the rest; baseUrl and httpClient are passed straight to ApiClient and not stored here.
 */
open class SubjectsAniApi(baseUrl: String, httpClient: HttpClient) : ApiClient(baseUrl, httpClient) {

    /**
     * Sends a POST with no body, no query and no extra headers to a fixed path; the body type is
     * Any, so callers get the status and raw response but no model.
     */
    open suspend fun bangumiFullSync(): HttpResponse<Any> {
        // Names the auth scheme for ApiClient to apply, and goes with requiresAuthentication =
        // true in the config; every method here uses the same pair.
        val localVariableAuthNames = listOf("auth-jwt")

        // EmptyContent is Ktor's object for a request that has no body, so nothing is serialized
        // for this POST.
        val localVariableBody = EmptyContent
        // Query and headers stay empty here but are still passed, because RequestConfig takes them
        // as named arguments in every method.
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()
        // The path has no placeholders, so it is used as written; RequestMethod.POST selects the
        // verb.
        val localVariableConfig = RequestConfig<Any?>(
            RequestMethod.POST,
            "/v2/subjects/bangumi/full-sync",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        // Bodiless calls go through request; only the two PATCH methods that send a model use
        // jsonRequest.
        val localVarResponse = request(
            localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )

        // typeInfo<Any>() captures the reified type at the call site, so no concrete model is
        // decoded for this response.
        return HttpResponse(localVarResponse, TypedBodyProvider(typeInfo<Any>()))
    }

    /**
     * Sends the batch request model as a PATCH body to one subject's episodes; the reply is typed
     * Any.
     */
    open suspend fun batchUpdateEpisodeCollections(subjectId: Long, aniBatchUpdateEpisodeCollectionsRequest: AniBatchUpdateEpisodeCollectionsRequest): HttpResponse<Any> {
        val localVariableAuthNames = listOf("auth-jwt")

        // The request model is passed on as given; this method neither checks nor copies it.
        val localVariableBody = aniBatchUpdateEpisodeCollectionsRequest
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()
        // The "{subjectId}" placeholder is built by concatenation and replaced with the number's
        // text, e.g. subjectId = 42 gives "/v2/subjects/42/episodes/batchUpdate".
        val localVariableConfig = RequestConfig<Any?>(
            RequestMethod.PATCH,
            "/v2/subjects/{subjectId}/episodes/batchUpdate".replace("{" + "subjectId" + "}", subjectId.toString()),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        // jsonRequest is used because this call carries a model body instead of EmptyContent.
        val localVarResponse = jsonRequest(
            localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )

        return HttpResponse(localVarResponse, TypedBodyProvider(typeInfo<Any>()))
    }

    /**
     * Uses the same path as getSubject and updateSubjectCollection; only the DELETE verb tells the
     * server which action is meant.
     */
    open suspend fun deleteSubjectCollection(subjectId: Long): HttpResponse<Any> {
        val localVariableAuthNames = listOf("auth-jwt")

        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()
        val localVariableConfig = RequestConfig<Any?>(
            RequestMethod.DELETE,
            "/v2/subjects/{subjectId}".replace("{" + "subjectId" + "}", subjectId.toString()),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val localVarResponse = request(
            localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )

        return HttpResponse(localVarResponse, TypedBodyProvider(typeInfo<Any>()))
    }

    /**
     * Reads the state behind the full-sync path with a GET on its "/state" sub-path and decodes it
     * as AniBangumiSyncStateEntity.
     */
    open suspend fun getBangumiFullSyncState(): HttpResponse<AniBangumiSyncStateEntity> {
        val localVariableAuthNames = listOf("auth-jwt")

        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()
        val localVariableConfig = RequestConfig<Any?>(
            RequestMethod.GET,
            "/v2/subjects/bangumi/full-sync/state",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val localVarResponse = request(
            localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )

        return HttpResponse(localVarResponse, TypedBodyProvider(typeInfo<AniBangumiSyncStateEntity>()))
    }

    /**
     * Fetches one episode of one subject, decoded as AniEpisodeCollection.
     */
    open suspend fun getEpisode(subjectId: Long, episodeId: Long): HttpResponse<AniEpisodeCollection> {
        val localVariableAuthNames = listOf("auth-jwt")

        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()
        // The two placeholders are replaced one after the other and have different names, so their
        // order does not matter; subjectId = 7 and episodeId = 99 give
        // "/v2/subjects/7/episodes/99".
        val localVariableConfig = RequestConfig<Any?>(
            RequestMethod.GET,
            "/v2/subjects/{subjectId}/episodes/{episodeId}".replace("{" + "subjectId" + "}", subjectId.toString()).replace("{" + "episodeId" + "}", episodeId.toString()),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val localVarResponse = request(
            localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )

        return HttpResponse(localVarResponse, TypedBodyProvider(typeInfo<AniEpisodeCollection>()))
    }

    /**
     * The server answers with a bare JSON array, so the body is decoded through the
     * GetRelatedSubjectsResponse wrapper rather than as a List directly.
     */
    open suspend fun getRelatedSubjects(subjectId: Long): HttpResponse<kotlin.collections.List<AniRelatedSubject>> {
        val localVariableAuthNames = listOf("auth-jwt")

        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()
        val localVariableConfig = RequestConfig<Any?>(
            RequestMethod.GET,
            "/v2/subjects/{subjectId}/related-subjects".replace("{" + "subjectId" + "}", subjectId.toString()),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val localVarResponse = request(
            localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )

        // The body is typed as the wrapper, whose serializer reads the array; map's lambda then
        // returns the wrapper's value, so callers see HttpResponse of the plain list.
        return HttpResponse(localVarResponse, TypedBodyProvider<GetRelatedSubjectsResponse>(typeInfo<GetRelatedSubjectsResponse>()))
            .map { value }
    }

    /**
     * Reads a subject by id with GET; DELETE and PATCH on the same path live in
     * deleteSubjectCollection and updateSubjectCollection.
     */
    open suspend fun getSubject(subjectId: Long): HttpResponse<AniSubjectCollection> {
        val localVariableAuthNames = listOf("auth-jwt")

        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()
        val localVariableConfig = RequestConfig<Any?>(
            RequestMethod.GET,
            "/v2/subjects/{subjectId}".replace("{" + "subjectId" + "}", subjectId.toString()),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val localVarResponse = request(
            localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )

        return HttpResponse(localVarResponse, TypedBodyProvider(typeInfo<AniSubjectCollection>()))
    }

    /**
     * withActors is optional: null sends no withActors parameter at all, while true or false is
     * sent as the text "true" or "false".
     */
    open suspend fun getSubjectCharacters(subjectId: Long, withActors: Boolean?): HttpResponse<kotlin.collections.List<AniRelatedCharacter>> {
        val localVariableAuthNames = listOf("auth-jwt")

        val localVariableBody = EmptyContent
        // Each query key maps to a list of strings, so one key can carry several values; single
        // values are wrapped in listOf.
        val localVariableQuery = mutableMapOf<String, List<String>>()
            .apply {
                // A null check guards each put, so absent options never appear as empty or "null"
                // parameters.
                if (withActors != null) {
                    put("withActors", listOf(withActors.toString()))
                }
            }
        val localVariableHeaders = mutableMapOf<String, String>()
        val localVariableConfig = RequestConfig<Any?>(
            RequestMethod.GET,
            "/v2/subjects/{subjectId}/characters".replace("{" + "subjectId" + "}", subjectId.toString()),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val localVarResponse = request(
            localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )

        // Same array-unwrapping route as getRelatedSubjects, using the characters wrapper.
        return HttpResponse(localVarResponse, TypedBodyProvider<GetSubjectCharactersResponse>(typeInfo<GetSubjectCharactersResponse>()))
            .map { value }
    }

    /**
     * Takes no arguments and sends a GET to a fixed path, decoding the counts as
     * AniSubjectCollectionCountStats.
     */
    open suspend fun getSubjectCollectionStats(): HttpResponse<AniSubjectCollectionCountStats> {
        val localVariableAuthNames = listOf("auth-jwt")

        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()
        val localVariableConfig = RequestConfig<Any?>(
            RequestMethod.GET,
            "/v2/subjects/count",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val localVarResponse = request(
            localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )

        return HttpResponse(localVarResponse, TypedBodyProvider(typeInfo<AniSubjectCollectionCountStats>()))
    }

    /**
     * Paged listing with three optional filters; offset = 20, limit = 10 and type = null give the
     * query {"offset": ["20"], "limit": ["10"]} with no type key.
     */
    open suspend fun getSubjectCollections(offset: Int?, limit: Int?, type: AniCollectionType?): HttpResponse<AniPaginatedResponseSubjectCollection> {
        val localVariableAuthNames = listOf("auth-jwt")

        val localVariableBody = EmptyContent
        // Keys are added in the order checked, but the map is keyed, so that order has no effect
        // on which parameters are sent.
        val localVariableQuery = mutableMapOf<String, List<String>>()
            .apply {
                if (offset != null) {
                    put("offset", listOf(offset.toString()))
                }
                if (limit != null) {
                    put("limit", listOf(limit.toString()))
                }
                if (type != null) {
                    // The enum's value property is sent, not its Kotlin name, so the wire text
                    // depends on how AniCollectionType defines value.
                    put("type", listOf(type.value.toString()))
                }
            }
        val localVariableHeaders = mutableMapOf<String, String>()
        val localVariableConfig = RequestConfig<Any?>(
            RequestMethod.GET,
            "/v2/subjects/list",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val localVarResponse = request(
            localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )

        return HttpResponse(localVarResponse, TypedBodyProvider(typeInfo<AniPaginatedResponseSubjectCollection>()))
    }

    /**
     * limit goes into the query, while userAgent is not a query parameter but an HTTP header.
     */
    open suspend fun getSubjectRecommendations(subjectId: Long, userAgent: String?, limit: Int?): HttpResponse<kotlin.collections.List<AniSubjectRecommendation>> {
        val localVariableAuthNames = listOf("auth-jwt")

        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
            .apply {
                if (limit != null) {
                    put("limit", listOf(limit.toString()))
                }
            }
        // The header map is filled only when userAgent is non-null; otherwise no User-Agent entry
        // is added here.
        val localVariableHeaders = mutableMapOf<String, String>()
            .apply {
                if (userAgent != null) {
                    // userAgent is already a String, so toString() returns the same text.
                    put("User-Agent", userAgent.toString())
                }
            }
        val localVariableConfig = RequestConfig<Any?>(
            RequestMethod.GET,
            "/v2/subjects/{subjectId}/recommendations".replace("{" + "subjectId" + "}", subjectId.toString()),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val localVarResponse = request(
            localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )

        // The recommendations array is decoded through its wrapper and unwrapped by map, like the
        // other list endpoints.
        return HttpResponse(localVarResponse, TypedBodyProvider<GetSubjectRecommendationsResponse>(typeInfo<GetSubjectRecommendationsResponse>()))
            .map { value }
    }

    /**
     * Fetches the relation graph for one subject as a single object, so no wrapper is needed.
     */
    open suspend fun getSubjectRelationGraph(subjectId: Long): HttpResponse<AniSubjectRelationGraph> {
        val localVariableAuthNames = listOf("auth-jwt")

        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()
        val localVariableConfig = RequestConfig<Any?>(
            RequestMethod.GET,
            "/v2/subjects/{subjectId}/relation-graph".replace("{" + "subjectId" + "}", subjectId.toString()),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val localVarResponse = request(
            localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )

        return HttpResponse(localVarResponse, TypedBodyProvider(typeInfo<AniSubjectRelationGraph>()))
    }

    /**
     * Paged reviews of one subject; offset and limit are each sent only when non-null, e.g. offset
     * = null with limit = 5 gives only {"limit": ["5"]}.
     */
    open suspend fun getSubjectReviews(subjectId: Long, offset: Int?, limit: Int?): HttpResponse<AniSubjectReviewsResponse> {
        val localVariableAuthNames = listOf("auth-jwt")

        val localVariableBody = EmptyContent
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
        val localVariableConfig = RequestConfig<Any?>(
            RequestMethod.GET,
            "/v2/subjects/{subjectId}/reviews".replace("{" + "subjectId" + "}", subjectId.toString()),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val localVarResponse = request(
            localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )

        return HttpResponse(localVarResponse, TypedBodyProvider(typeInfo<AniSubjectReviewsResponse>()))
    }

    /**
     * The staff list is another bare array, decoded via GetSubjectStaffResponse and unwrapped.
     */
    open suspend fun getSubjectStaff(subjectId: Long): HttpResponse<kotlin.collections.List<AniRelatedPerson>> {
        val localVariableAuthNames = listOf("auth-jwt")

        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()
        val localVariableConfig = RequestConfig<Any?>(
            RequestMethod.GET,
            "/v2/subjects/{subjectId}/staff".replace("{" + "subjectId" + "}", subjectId.toString()),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val localVarResponse = request(
            localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )

        return HttpResponse(localVarResponse, TypedBodyProvider<GetSubjectStaffResponse>(typeInfo<GetSubjectStaffResponse>()))
            .map { value }
    }

    /**
     * Sends a DELETE to a review's vote path, which is voteSubjectReview's path without the
     * trailing vote segment; the reply is typed Any.
     */
    open suspend fun removeSubjectReviewVote(subjectId: Long, reviewId: String): HttpResponse<Any> {
        val localVariableAuthNames = listOf("auth-jwt")

        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()
        // reviewId is a String and is put into the path as given, after subjectId has been
        // replaced.
        val localVariableConfig = RequestConfig<Any?>(
            RequestMethod.DELETE,
            "/v2/subjects/{subjectId}/reviews/{reviewId}/vote".replace("{" + "subjectId" + "}", subjectId.toString()).replace("{" + "reviewId" + "}", reviewId.toString()),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val localVarResponse = request(
            localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )

        return HttpResponse(localVarResponse, TypedBodyProvider(typeInfo<Any>()))
    }

    /**
     * q has no default, so callers must pass it even when it is null; every other filter defaults
     * to null and is then left out of the query.
     */
    open suspend fun searchSubjects(q: String?, offset: Int? = null, limit: Int? = null, tags: kotlin.collections.List<String>? = null, airDates: kotlin.collections.List<String>? = null, ratings: kotlin.collections.List<String>? = null, ranks: kotlin.collections.List<String>? = null, includeNsfw: AniNsfwFilter? = null, sortBy: AniSubjectSearchSortBy? = null, fields: kotlin.collections.List<AniSubjectSearchField>? = null, mode: AniSubjectSearchMode? = null, excludeCollectionTypes: kotlin.collections.List<AniCollectionType>? = null): HttpResponse<AniPaginatedResponse2SubjectSearch> {
        val localVariableAuthNames = listOf("auth-jwt")

        val localVariableBody = EmptyContent
        // Scalar options become one-element lists, while list options go through toMultiValue with
        // the "csv" format; a null list adds no key at all.
        val localVariableQuery = mutableMapOf<String, List<String>>()
            .apply {
                if (q != null) {
                    put("q", listOf(q.toString()))
                }
                if (offset != null) {
                    put("offset", listOf(offset.toString()))
                }
                if (limit != null) {
                    put("limit", listOf(limit.toString()))
                }
                if (tags != null) {
                    // tags, airDates, ratings, ranks, fields and excludeCollectionTypes all use
                    // the same toMultiValue("csv") call, so any change in how lists are sent must
                    // be made at each of these calls.
                    put("tags", tags.toMultiValue("csv"))
                }
                if (airDates != null) {
                    put("airDates", airDates.toMultiValue("csv"))
                }
                if (ratings != null) {
                    put("ratings", ratings.toMultiValue("csv"))
                }
                if (ranks != null) {
                    put("ranks", ranks.toMultiValue("csv"))
                }
                if (includeNsfw != null) {
                    // This key is written in snake case, unlike the camel-case keys around it; the
                    // server matches the exact text, so it must stay as written.
                    put("include_nsfw", listOf(includeNsfw.value.toString()))
                }
                if (sortBy != null) {
                    // sortBy and mode, like includeNsfw, send their enum's value property rather
                    // than the constant name.
                    put("sortBy", listOf(sortBy.value.toString()))
                }
                if (fields != null) {
                    put("fields", fields.toMultiValue("csv"))
                }
                if (mode != null) {
                    put("mode", listOf(mode.value.toString()))
                }
                if (excludeCollectionTypes != null) {
                    put("excludeCollectionTypes", excludeCollectionTypes.toMultiValue("csv"))
                }
            }
        val localVariableHeaders = mutableMapOf<String, String>()
        // The search path has no placeholders, and every filter travels in the query map.
        val localVariableConfig = RequestConfig<Any?>(
            RequestMethod.GET,
            "/v2/subjects/search",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val localVarResponse = request(
            localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )

        return HttpResponse(localVarResponse, TypedBodyProvider(typeInfo<AniPaginatedResponse2SubjectSearch>()))
    }

    /**
     * Sends the update model as a PATCH body to the subject path; unlike the other write calls,
     * the reply is decoded as AniSubjectStats.
     */
    open suspend fun updateSubjectCollection(subjectId: Long, aniUpdateSubjectCollectionRequest: AniUpdateSubjectCollectionRequest): HttpResponse<AniSubjectStats> {
        val localVariableAuthNames = listOf("auth-jwt")

        val localVariableBody = aniUpdateSubjectCollectionRequest
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()
        val localVariableConfig = RequestConfig<Any?>(
            RequestMethod.PATCH,
            "/v2/subjects/{subjectId}".replace("{" + "subjectId" + "}", subjectId.toString()),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        // jsonRequest again, since this call sends a model body.
        val localVarResponse = jsonRequest(
            localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )

        return HttpResponse(localVarResponse, TypedBodyProvider(typeInfo<AniSubjectStats>()))
    }

    /**
     * Casts a vote with PUT and no body; the vote itself travels in the path, not in the body or
     * the query.
     */
    open suspend fun voteSubjectReview(subjectId: Long, reviewId: String, vote: AniCommentVoteValue): HttpResponse<Any> {
        val localVariableAuthNames = listOf("auth-jwt")

        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()
        // Three placeholders are filled in turn: subjectId as a number, reviewId as given, and
        // vote through its value property.
        val localVariableConfig = RequestConfig<Any?>(
            RequestMethod.PUT,
            "/v2/subjects/{subjectId}/reviews/{reviewId}/vote/{vote}".replace("{" + "subjectId" + "}", subjectId.toString()).replace("{" + "reviewId" + "}", reviewId.toString()).replace("{" + "vote" + "}", vote.value.toString()),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val localVarResponse = request(
            localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )

        return HttpResponse(localVarResponse, TypedBodyProvider(typeInfo<Any>()))
    }

    // Wraps a JSON array body so that it can be decoded as a single typed value.
    @Serializable(with = GetRelatedSubjectsResponse.Companion::class)
    private class GetRelatedSubjectsResponse(val value: kotlin.collections.List<AniRelatedSubject>) {
        companion object : KSerializer<GetRelatedSubjectsResponse> {
            /**
             * The element serializer comes from the model's generated serializer(), and
             * ListSerializer lifts it to a list.
             */
            private val serializer: KSerializer<kotlin.collections.List<AniRelatedSubject>> = ListSerializer(AniRelatedSubject.serializer())
            /**
             * Reusing the list's descriptor makes the wrapper look like a plain array to the
             * format, so no object with a "value" field is expected in the JSON.
             */
            override val descriptor: SerialDescriptor = serializer.descriptor

            /**
             * Writes only the inner list, so encoding the wrapper gives the same array as encoding
             * the list.
             */
            override fun serialize(encoder: Encoder, value: GetRelatedSubjectsResponse) {
                serializer.serialize(encoder, value.value)
            }

            /**
             * Reads the array with the list serializer and wraps the result; a body that is not an
             * array fails inside the list serializer.
             */
            override fun deserialize(decoder: Decoder): GetRelatedSubjectsResponse =
                GetRelatedSubjectsResponse(serializer.deserialize(decoder))
        }
    }

    /**
     * Same wrapper pattern as GetRelatedSubjectsResponse, for a JSON array of AniRelatedCharacter.
     */
    @Serializable(with = GetSubjectCharactersResponse.Companion::class)
    private class GetSubjectCharactersResponse(val value: kotlin.collections.List<AniRelatedCharacter>) {
        /**
         * Hands off to a ListSerializer of AniRelatedCharacter, so the wrapper adds nothing to the
         * JSON shape.
         */
        companion object : KSerializer<GetSubjectCharactersResponse> {
            private val serializer: KSerializer<kotlin.collections.List<AniRelatedCharacter>> = ListSerializer(AniRelatedCharacter.serializer())
            /**
             * The shared list descriptor makes the format treat this wrapper exactly as an array.
             */
            override val descriptor: SerialDescriptor = serializer.descriptor

            /**
             * Encoding writes only the inner list, never the wrapper.
             */
            override fun serialize(encoder: Encoder, value: GetSubjectCharactersResponse) {
                serializer.serialize(encoder, value.value)
            }

            /**
             * Decoding reads the array and wraps it; map in getSubjectCharacters then takes value
             * back out.
             */
            override fun deserialize(decoder: Decoder): GetSubjectCharactersResponse =
                GetSubjectCharactersResponse(serializer.deserialize(decoder))
        }
    }

    /**
     * Wrapper for a bare JSON array of AniSubjectRecommendation, used only by
     * getSubjectRecommendations.
     */
    @Serializable(with = GetSubjectRecommendationsResponse.Companion::class)
    private class GetSubjectRecommendationsResponse(val value: kotlin.collections.List<AniSubjectRecommendation>) {
        /**
         * Serializer for the wrapper, built the same way as the other companions in this file.
         */
        companion object : KSerializer<GetSubjectRecommendationsResponse> {
            private val serializer: KSerializer<kotlin.collections.List<AniSubjectRecommendation>> = ListSerializer(AniSubjectRecommendation.serializer())
            /**
             * Same descriptor as the list, so the wrapper shows up in the JSON as an array.
             */
            override val descriptor: SerialDescriptor = serializer.descriptor

            /**
             * Writes the inner list only.
             */
            override fun serialize(encoder: Encoder, value: GetSubjectRecommendationsResponse) {
                serializer.serialize(encoder, value.value)
            }

            /**
             * Reads the list and wraps it, for map to take apart.
             */
            override fun deserialize(decoder: Decoder): GetSubjectRecommendationsResponse =
                GetSubjectRecommendationsResponse(serializer.deserialize(decoder))
        }
    }

    /**
     * Wrapper for a bare JSON array of AniRelatedPerson, used only by getSubjectStaff.
     */
    @Serializable(with = GetSubjectStaffResponse.Companion::class)
    private class GetSubjectStaffResponse(val value: kotlin.collections.List<AniRelatedPerson>) {
        /**
         * Companion serializer that hands off to a ListSerializer of AniRelatedPerson.
         */
        companion object : KSerializer<GetSubjectStaffResponse> {
            private val serializer: KSerializer<kotlin.collections.List<AniRelatedPerson>> = ListSerializer(AniRelatedPerson.serializer())
            /**
             * The list's descriptor is shared, so the wrapper stays a plain array on the wire.
             */
            override val descriptor: SerialDescriptor = serializer.descriptor

            /**
             * Only value.value is written, so the wrapper itself never appears in the output.
             */
            override fun serialize(encoder: Encoder, value: GetSubjectStaffResponse) {
                serializer.serialize(encoder, value.value)
            }

            /**
             * Wraps the decoded list; getSubjectStaff's map returns it unwrapped.
             */
            override fun deserialize(decoder: Decoder): GetSubjectStaffResponse =
                GetSubjectStaffResponse(serializer.deserialize(decoder))
        }
    }
}
