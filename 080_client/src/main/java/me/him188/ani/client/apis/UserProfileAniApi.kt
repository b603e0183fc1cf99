package me.him188.ani.client.apis

import io.ktor.client.HttpClient
import io.ktor.client.utils.EmptyContent
import io.ktor.http.content.OutgoingContent
import io.ktor.util.reflect.TypeInfo
import kotlin.reflect.typeOf
import me.him188.ani.client.infrastructure.ApiClient
import me.him188.ani.client.infrastructure.HttpResponse
import me.him188.ani.client.infrastructure.RequestConfig
import me.him188.ani.client.infrastructure.RequestMethod
import me.him188.ani.client.infrastructure.TypedBodyProvider
import me.him188.ani.client.models.AniUpdateProfileRequest

/**
 * Every method sends a path relative to baseUrl with the "auth-jwt" scheme, and wraps the raw
 * response with type info for Any.
 */
open class UserProfileAniApi(baseUrl: kotlin.String, httpClient: HttpClient) : ApiClient(baseUrl, httpClient) {
    /**
     * Deletes the current user's account.
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun deleteAccount(): HttpResponse<Any> {

        val localVariableAuthNames = listOf<String>("auth-jwt")

        // DELETE carries no payload, so EmptyContent goes through request rather than jsonRequest.
        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<String, List<kotlin.String>>()
        val localVariableHeaders = mutableMapOf<String, String>()

        // Same path as updateProfile; only the HTTP method separates deleting the account from
        // updating it.
        val localVariableConfig = RequestConfig(
            RequestMethod.DELETE,
            "/v2/users/me",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val localVarResponse = request(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )

        // typeOf may fail at runtime; the type info then carries no KType
        val localVarType = try {
            typeOf<Any>()
        } catch (e: Throwable) {
            null
        }
        // The body type is Any, so no response model is declared for this endpoint.
        return HttpResponse(
            localVarResponse,
            TypedBodyProvider(TypeInfo(Any::class, localVarType))
        )
    }

    /**
     * Updates the current user's profile.
     * @param aniUpdateProfileRequest
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun updateProfile(aniUpdateProfileRequest: AniUpdateProfileRequest): HttpResponse<Any> {

        val localVariableAuthNames = listOf<String>("auth-jwt")

        // The model is handed to jsonRequest as is, and serialization happens there.
        val localVariableBody = aniUpdateProfileRequest
        val localVariableQuery = mutableMapOf<String, List<kotlin.String>>()
        val localVariableHeaders = mutableMapOf<String, String>()

        val localVariableConfig = RequestConfig(
            RequestMethod.PATCH,
            "/v2/users/me",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val localVarResponse = jsonRequest(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )

        // As in deleteAccount, a failing typeOf leaves the KType null instead of aborting the
        // call.
        val localVarType = try {
            typeOf<Any>()
        } catch (e: Throwable) {
            null
        }
        return HttpResponse(
            localVarResponse,
            TypedBodyProvider(TypeInfo(Any::class, localVarType))
        )
    }

    /**
     * Uploads the current user's avatar.
     * @param body
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun uploadAvatar(body: OutgoingContent): HttpResponse<Any> {

        val localVariableAuthNames = listOf<String>("auth-jwt")

        // The caller's content, including its own content type, is passed through unchanged.
        val localVariableBody = body
        val localVariableQuery = mutableMapOf<String, List<kotlin.String>>()
        val localVariableHeaders = mutableMapOf<String, String>()

        val localVariableConfig = RequestConfig(
            RequestMethod.PUT,
            "/v2/users/me/avatar",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val localVarResponse = jsonRequest(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )

        val localVarType = try {
            typeOf<Any>()
        } catch (e: Throwable) {
            null
        }
        return HttpResponse(
            localVarResponse,
            TypedBodyProvider(TypeInfo(Any::class, localVarType))
        )
    }

}
