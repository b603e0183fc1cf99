/*
 * Wraps five HTTP endpoints under /v2/users/oauth, each as a suspend method that returns a typed
 * response. Every method follows the same path: optional arguments that are not null become query
 * entries, a RequestConfig holds the HTTP method and the path, and the inherited request sends it
 * with an empty body and the "auth-jwt" auth name. The raw response is then wrapped with type
 * information for its model class. The only state is the base URL and client held by ApiClient, so
 * the methods can be called in any order. startLogin, startBind and getResult all send a query
 * parameter named requestId.
 */
package me.him188.ani.client.apis

import io.ktor.client.HttpClient
import io.ktor.util.reflect.TypeInfo
import me.him188.ani.client.infrastructure.ApiClient
import me.him188.ani.client.infrastructure.HttpResponse
import me.him188.ani.client.infrastructure.RequestConfig
import me.him188.ani.client.infrastructure.RequestMethod
import me.him188.ani.client.infrastructure.TypedBodyProvider
import me.him188.ani.client.models.AniOAuthProvidersResponse
import me.him188.ani.client.models.AniOAuthRedirectResponse
import me.him188.ani.client.models.AniUserAuthRoutingAuthenticationResponse
import me.him188.ani.client.models.AniUserAuthRoutingLoginResponse
import kotlin.reflect.typeOf

/**
 * The class and its methods are open, so they can be overridden. The constructor holds no fields
 * of its own and passes baseUrl and httpClient straight to ApiClient.
 */
open class OAuthAniApi(
  baseUrl: String,
  httpClient: HttpClient,
) : ApiClient(baseUrl, httpClient) {

    /**
     * 获取第三方登录方式信息
     */
    open suspend fun getProviders(
    ) : HttpResponse<AniOAuthProvidersResponse> {
        // Every method here names only the "auth-jwt" scheme and sets requiresAuthentication to
        // true. How that credential is attached is left to ApiClient.request.
        val localVariableAuthNames = listOf<String>("auth-jwt")
        // GET and DELETE calls here send no payload, so EmptyContent is the body, and
        // RequestConfig is typed with Unit to match.
        val localVariableBody = io.ktor.client.utils.EmptyContent
        // Fresh maps are created on each call, so no query or header state carries over between
        // requests. Here both maps stay empty.
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()

        val localVariableConfig = RequestConfig<Unit>(
            RequestMethod.GET,
            "/v2/users/oauth/providers",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        // No exception from request is caught in this method, so a failing call propagates to the
        // caller.
        val localVarResponse = request(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )

        // the full type may be unavailable at runtime, in which case only the class is used
        val localVarType = try {
            typeOf<AniOAuthProvidersResponse>()
        } catch (e: Throwable) {
            null
        }
        // TypeInfo pairs the model's KClass with its full KType, or with null when typeOf failed.
        // The body provider uses this to decode the response into AniOAuthProvidersResponse.
        return HttpResponse(localVarResponse, TypedBodyProvider(TypeInfo(AniOAuthProvidersResponse::class, localVarType)))
    }

    /**
     * 查询是否登录完成
     *
     * @param requestId 登录请求的 ID (optional)
     */
    open suspend fun getResult(
        requestId: kotlin.String?
    ) : HttpResponse<AniUserAuthRoutingLoginResponse> {
        val localVariableAuthNames = listOf<String>("auth-jwt")
        val localVariableBody = io.ktor.client.utils.EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
            .apply {
                // A null requestId leaves the parameter out rather than sending it empty. For
                // example, requestId "r1" gives the query requestId=r1, and null gives no query at
                // all.
                requestId?.apply { put("requestId", listOf(requestId.toString())) }
            }
        val localVariableHeaders = mutableMapOf<String, String>()

        val localVariableConfig = RequestConfig<Unit>(
            RequestMethod.GET,
            "/v2/users/oauth/result",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val localVarResponse = request(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )

        // the full type may be unavailable at runtime, in which case only the class is used
        val localVarType = try {
            typeOf<AniUserAuthRoutingLoginResponse>()
        } catch (e: Throwable) {
            null
        }
        return HttpResponse(localVarResponse, TypedBodyProvider(TypeInfo(AniUserAuthRoutingLoginResponse::class, localVarType)))
    }

    /**
     * 删除第三方登录方式绑定
     *
     * @param provider 第三方登录方式
     */
    open suspend fun removeBind(
        provider: kotlin.String?
    ) : HttpResponse<AniUserAuthRoutingAuthenticationResponse> {
        val localVariableAuthNames = listOf<String>("auth-jwt")
        val localVariableBody = io.ktor.client.utils.EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()

        // This uses the same path template as startBind, but with DELETE instead of GET, so the
        // two calls differ only by HTTP method.
        val localVariableConfig = RequestConfig<Unit>(
            RequestMethod.DELETE,
            "/v2/users/oauth/{provider}/bind".replace("{"+"provider"+"}", "$provider"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val localVarResponse = request(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )

        // the full type may be unavailable at runtime, in which case only the class is used
        val localVarType = try {
            typeOf<AniUserAuthRoutingAuthenticationResponse>()
        } catch (e: Throwable) {
            null
        }
        return HttpResponse(localVarResponse, TypedBodyProvider(TypeInfo(AniUserAuthRoutingAuthenticationResponse::class, localVarType)))
    }

    /**
     * 开始绑定第三方登录方式
     *
     * @param provider 第三方登录方式
     * @param requestId 请求 ID (optional)
     * @param os 操作系统 (optional)
     * @param arch 架构 (optional)
     */
    open suspend fun startBind(
        provider: kotlin.String?,
        requestId: kotlin.String?,
        os: kotlin.String?,
        arch: kotlin.String?
    ) : HttpResponse<AniOAuthRedirectResponse> {
        val localVariableAuthNames = listOf<String>("auth-jwt")
        val localVariableBody = io.ktor.client.utils.EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
            .apply {
                // Each optional argument is added as a one-element list under its own key, and
                // only when it is not null. For example, os "x" with requestId and arch null sends
                // only os=x.
                requestId?.apply { put("requestId", listOf(requestId.toString())) }
                os?.apply { put("os", listOf(os.toString())) }
                arch?.apply { put("arch", listOf(arch.toString())) }
            }
        val localVariableHeaders = mutableMapOf<String, String>()

        // The {provider} placeholder is replaced through a string template. For example, provider
        // "abc" gives /v2/users/oauth/abc/bind.
        val localVariableConfig = RequestConfig<Unit>(
            RequestMethod.GET,
            "/v2/users/oauth/{provider}/bind".replace("{"+"provider"+"}", "$provider"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val localVarResponse = request(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )

        // the full type may be unavailable at runtime, in which case only the class is used
        val localVarType = try {
            typeOf<AniOAuthRedirectResponse>()
        } catch (e: Throwable) {
            null
        }
        // Both bind and login starts decode into AniOAuthRedirectResponse, while removing a
        // binding decodes into AniUserAuthRoutingAuthenticationResponse.
        return HttpResponse(localVarResponse, TypedBodyProvider(TypeInfo(AniOAuthRedirectResponse::class, localVarType)))
    }

    /**
     * 开始第三方登录
     *
     * @param provider 第三方登录方式
     * @param requestId 请求 ID (optional)
     * @param os 操作系统 (optional)
     * @param arch 架构 (optional)
     */
    open suspend fun startLogin(
        provider: kotlin.String?,
        requestId: kotlin.String?,
        os: kotlin.String?,
        arch: kotlin.String?
    ) : HttpResponse<AniOAuthRedirectResponse> {
        val localVariableAuthNames = listOf<String>("auth-jwt")
        val localVariableBody = io.ktor.client.utils.EmptyContent
        // This builds the query by the same rules as startBind, with requestId, os and arch each
        // included only when not null.
        val localVariableQuery = mutableMapOf<String, List<String>>()
            .apply {
                requestId?.apply { put("requestId", listOf(requestId.toString())) }
                os?.apply { put("os", listOf(os.toString())) }
                arch?.apply { put("arch", listOf(arch.toString())) }
            }
        val localVariableHeaders = mutableMapOf<String, String>()

        val localVariableConfig = RequestConfig<Unit>(
            RequestMethod.GET,
            "/v2/users/oauth/{provider}/login".replace("{"+"provider"+"}", "$provider"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val localVarResponse = request(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )

        // the full type may be unavailable at runtime, in which case only the class is used
        val localVarType = try {
            typeOf<AniOAuthRedirectResponse>()
        } catch (e: Throwable) {
            null
        }
        // This returns the same response type as startBind, so callers can handle the results of
        // login and bind starts the same way.
        return HttpResponse(localVarResponse, TypedBodyProvider(TypeInfo(AniOAuthRedirectResponse::class, localVarType)))
    }

}
