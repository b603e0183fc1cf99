/*
 * Exposes four announcement endpoints under /v2/announcements as suspend calls built on ApiClient,
 * which supplies request, jsonRequest and the shared base URL and HttpClient. Each method fills a
 * query map and a header map that stays empty, then builds a RequestConfig that requires
 * authentication and names "auth-jwt" as the only auth scheme. The two GET calls send EmptyContent
 * through request, while the two POST calls pass their request model to jsonRequest as the body.
 * Every result is wrapped in HttpResponse with a TypedBodyProvider that names the type the body is
 * decoded as.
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
import me.him188.ani.client.models.AniAnnouncement
import me.him188.ani.client.models.AniAnnouncementPage
import me.him188.ani.client.models.AniMarkAllAnnouncementsReadRequest
import me.him188.ani.client.models.AniMarkAnnouncementsReadRequest

/**
 * The class and all its methods are open, so a subclass can override single calls; the constructor
 * values go straight to ApiClient and are not kept here.
 */
open class AnnouncementsAniApi(
    baseUrl: String,
    httpClient: HttpClient,
) : ApiClient(baseUrl, httpClient) {

    /**
     * Get one announcement
     * @param announcementId 
     * @return AniAnnouncement
     */
    open suspend fun getAnnouncement(announcementId: kotlin.String) : HttpResponse<me.him188.ani.client.models.AniAnnouncement> {
        // GET sends no body, and EmptyContent fills the body slot that request expects.
        val localVariableBody = EmptyContent
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, String> = mutableMapOf()

        // The placeholder is replaced by plain string substitution, so an id of "42" yields
        // "/v2/announcements/42"; this method does no escaping of the id.
        val response = request(
            RequestConfig<Unit>(RequestMethod.GET, "/v2/announcements/{announcementId}".replace("{"+"announcementId"+"}", "$announcementId"), query = localVariableQuery, headers = localVariableHeaders, requiresAuthentication = true),
            body = localVariableBody,
            authNames = listOf("auth-jwt")
        )
        // Wrap the raw response so the body is decoded as the expected type
        return HttpResponse(response, TypedBodyProvider(TypeInfo(me.him188.ani.client.models.AniAnnouncement::class, try { typeOf<me.him188.ani.client.models.AniAnnouncement>() } catch (e: Throwable) { null })))
    }

    /**
     * List announcements
     * @param after 
     * @param limit 
     * @return AniAnnouncementPage
     */
    open suspend fun listAnnouncements(after: kotlin.String?, limit: kotlin.Int?) : HttpResponse<me.him188.ani.client.models.AniAnnouncementPage> {
        val localVariableBody = EmptyContent
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        // Null arguments are left out of the query entirely, so after = null and limit = 20 send
        // only limit, with the value list ["20"].
        after?.let { localVariableQuery["after"] = listOf("$it") }
        limit?.let { localVariableQuery["limit"] = listOf("$it") }
        val localVariableHeaders: MutableMap<kotlin.String, String> = mutableMapOf()

        val response = request(
            RequestConfig<Unit>(RequestMethod.GET, "/v2/announcements", query = localVariableQuery, headers = localVariableHeaders, requiresAuthentication = true),
            body = localVariableBody,
            authNames = listOf("auth-jwt")
        )
        // If typeOf throws, the catch yields a null Kotlin type, and TypeInfo then carries only
        // the class reference.
        return HttpResponse(response, TypedBodyProvider(TypeInfo(me.him188.ani.client.models.AniAnnouncementPage::class, try { typeOf<me.him188.ani.client.models.AniAnnouncementPage>() } catch (e: Throwable) { null })))
    }

    /**
     * Mark all unread announcements as read
     * 
     * @param aniMarkAllAnnouncementsReadRequest 
     */
    open suspend fun markAllAnnouncementsRead(aniMarkAllAnnouncementsReadRequest: me.him188.ani.client.models.AniMarkAllAnnouncementsReadRequest) : HttpResponse<kotlin.Any> {
        // The request model is itself the body and goes through jsonRequest rather than request,
        // unlike the two GET calls.
        val localVariableBody = aniMarkAllAnnouncementsReadRequest
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, String> = mutableMapOf()

        val response = jsonRequest(
            RequestConfig<Unit>(RequestMethod.POST, "/v2/announcements/read-all", query = localVariableQuery, headers = localVariableHeaders, requiresAuthentication = true),
            body = localVariableBody,
            authNames = listOf("auth-jwt")
        )
        // The declared body type is Any, so no specific model is decoded and callers get an
        // untyped result.
        return HttpResponse(response, TypedBodyProvider(TypeInfo(kotlin.Any::class, try { typeOf<kotlin.Any>() } catch (e: Throwable) { null })))
    }

    /**
     * Mark a list of announcements as read
     * 
     * @param aniMarkAnnouncementsReadRequest 
     */
    open suspend fun markAnnouncementsRead(aniMarkAnnouncementsReadRequest: me.him188.ani.client.models.AniMarkAnnouncementsReadRequest) : HttpResponse<kotlin.Any> {
        // This mirrors markAllAnnouncementsRead and differs only in its path and body model.
        val localVariableBody = aniMarkAnnouncementsReadRequest
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, String> = mutableMapOf()

        val response = jsonRequest(
            RequestConfig<Unit>(RequestMethod.POST, "/v2/announcements/read", query = localVariableQuery, headers = localVariableHeaders, requiresAuthentication = true),
            body = localVariableBody,
            authNames = listOf("auth-jwt")
        )
        return HttpResponse(response, TypedBodyProvider(TypeInfo(kotlin.Any::class, try { typeOf<kotlin.Any>() } catch (e: Throwable) { null })))
    }

}
