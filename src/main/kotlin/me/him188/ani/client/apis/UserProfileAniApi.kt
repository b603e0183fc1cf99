/*
 * Wraps four authenticated endpoints under /v2/users/me. Each is a suspend method that builds a
 * RequestConfig, sends it through a call inherited from ApiClient and wraps the raw response in an
 * HttpResponse. All four share one shape: the single auth name "auth-jwt", an empty query map, a
 * headers map that only reportInstall fills, and requiresAuthentication set to true. deleteAccount
 * sends EmptyContent through request, while the other three pass their possibly null body to
 * jsonRequest. No method decodes the reply itself; each attaches a TypedBodyProvider for
 * kotlin.Any, so the caller decides when to read the body.
 */
package me.him188.ani.client.apis

import io.ktor.client.HttpClient
import io.ktor.client.utils.EmptyContent
import io.ktor.http.content.OutgoingContent
import io.ktor.util.reflect.TypeInfo
import kotlin.reflect.KType
import kotlin.reflect.typeOf
import me.him188.ani.client.infrastructure.ApiClient
import me.him188.ani.client.infrastructure.BodyProvider
import me.him188.ani.client.infrastructure.HttpResponse
import me.him188.ani.client.infrastructure.RequestConfig
import me.him188.ani.client.infrastructure.RequestMethod
import me.him188.ani.client.infrastructure.TypedBodyProvider
import me.him188.ani.client.models.AniReportInstallRequest
import me.him188.ani.client.models.AniUpdateProfileRequest

/**
 * The class and all of its methods are open, so a subclass can override single endpoints. baseUrl
 * and httpClient go straight to ApiClient and are not stored as fields here.
 */
open class UserProfileAniApi(
    baseUrl: String,
    httpClient: HttpClient,
) : ApiClient(baseUrl, httpClient) {

    /**
     * Deletes the current user's account.
     *
     * @return kotlin.Any
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun deleteAccount(): HttpResponse<kotlin.Any> {

        // This is the authentication scheme name passed to request below, and all four methods
        // pass this same single name.
        val localVariableAuthNames = listOf("auth-jwt")

        // DELETE carries no payload, so EmptyContent is sent rather than null. This is the only
        // method that uses request instead of jsonRequest.
        val localVariableBody = EmptyContent
        // Both maps start empty and stay empty in this method, but they are still passed to
        // RequestConfig.
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // DELETE targets the same path that updateProfile sends with PATCH, so only the method
        // tells the two calls apart.
        val localVariableConfig = RequestConfig<Unit>(
            method = RequestMethod.DELETE,
            path = "/v2/users/me",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val response = request(
            requestConfig = localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )
        // the Kotlin type is left out when it cannot be resolved at runtime
        val type: KType? = try {
            typeOf<kotlin.Any>()
        } catch (e: Throwable) {
            null
        }
        // The body is not read here. The provider records kotlin.Any plus the KType, which is null
        // if typeOf threw, and decoding is left to whoever reads the HttpResponse.
        val provider: BodyProvider<kotlin.Any> = TypedBodyProvider(TypeInfo(kotlin.Any::class, type))
        // This method makes no status check, so the caller must inspect the returned HttpResponse.
        return HttpResponse(response, provider)
    }

    /**
     * Reports an installation for the current user.
     *
     * @param userAgent  (optional)
     * @param aniReportInstallRequest  (optional)
     * @return kotlin.Any
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun reportInstall(userAgent: String?, aniReportInstallRequest: AniReportInstallRequest?): HttpResponse<kotlin.Any> {

        val localVariableAuthNames = listOf("auth-jwt")

        // A null request is passed on as is, and this method supplies no fallback body.
        val localVariableBody = aniReportInstallRequest
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // The header is set only when userAgent is non-null. For example, null leaves the headers
        // empty, while "x" yields the single entry User-Agent=x; toString on a String returns the
        // same value.
        userAgent?.apply { localVariableHeaders["User-Agent"] = this.toString() }

        val localVariableConfig = RequestConfig<Unit>(
            method = RequestMethod.PUT,
            path = "/v2/users/me/install-report",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        // The reply is wrapped the same way as in deleteAccount, with the type lookup and
        // TypedBodyProvider repeated below.
        val response = jsonRequest(
            requestConfig = localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )
        val type: KType? = try {
            typeOf<kotlin.Any>()
        } catch (e: Throwable) {
            null
        }
        val provider: BodyProvider<kotlin.Any> = TypedBodyProvider(TypeInfo(kotlin.Any::class, type))
        return HttpResponse(response, provider)
    }

    /**
     * Updates the current user's profile.
     *
     * @param aniUpdateProfileRequest  (optional)
     * @return kotlin.Any
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun updateProfile(aniUpdateProfileRequest: AniUpdateProfileRequest?): HttpResponse<kotlin.Any> {

        val localVariableAuthNames = listOf("auth-jwt")

        val localVariableBody = aniUpdateProfileRequest
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // This is a PATCH on /v2/users/me, the path that deleteAccount uses with DELETE.
        val localVariableConfig = RequestConfig<Unit>(
            method = RequestMethod.PATCH,
            path = "/v2/users/me",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val response = jsonRequest(
            requestConfig = localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )
        val type: KType? = try {
            typeOf<kotlin.Any>()
        } catch (e: Throwable) {
            null
        }
        val provider: BodyProvider<kotlin.Any> = TypedBodyProvider(TypeInfo(kotlin.Any::class, type))
        return HttpResponse(response, provider)
    }

    /**
     * Uploads the current user's avatar.
     *
     * @param body  (optional)
     * @return kotlin.Any
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun uploadAvatar(body: OutgoingContent?): HttpResponse<kotlin.Any> {

        val localVariableAuthNames = listOf("auth-jwt")

        // The caller builds the OutgoingContent for the avatar itself, and null is passed on
        // unchanged.
        val localVariableBody = body
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // This is a PUT on the avatar path, mirroring reportInstall's PUT on install-report, and
        // it adds no headers of its own.
        val localVariableConfig = RequestConfig<Unit>(
            method = RequestMethod.PUT,
            path = "/v2/users/me/avatar",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val response = jsonRequest(
            requestConfig = localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )
        val type: KType? = try {
            typeOf<kotlin.Any>()
        } catch (e: Throwable) {
            null
        }
        val provider: BodyProvider<kotlin.Any> = TypedBodyProvider(TypeInfo(kotlin.Any::class, type))
        return HttpResponse(response, provider)
    }

}
