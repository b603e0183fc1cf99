/*
 * Exposes the server's user authentication endpoints as suspend functions on an ApiClient
 * subclass. Every method follows the same sequence. It names the "auth-jwt" scheme and picks a
 * body. It builds a RequestConfig with empty query and header maps, an HTTP method, a path and
 * requiresAuthentication set to true. It sends that config through an inherited request helper and
 * wraps the raw response in an HttpResponse typed to the expected model. Nothing is kept between
 * calls except the base URL and HttpClient given to the base class, so the methods can be called
 * in any order.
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
import me.him188.ani.client.models.AniEditEmailRequest
import me.him188.ani.client.models.AniRefreshTokenRequest
import me.him188.ani.client.models.AniRegisterOrLoginByEmailOtpRequest
import me.him188.ani.client.models.AniSendEmailOtpRequest
import me.him188.ani.client.models.AniUserAuthRoutingAuthenticationResponse
import me.him188.ani.client.models.AniUserAuthRoutingLoginResponse
import me.him188.ani.client.models.AniUserAuthRoutingSendOptResponse

/**
 * Has no fields of its own; baseUrl and httpClient go straight to ApiClient, whose jsonRequest and
 * request helpers the methods below rely on.
 */
class UserAuthenticationAniApi(baseUrl: String, httpClient: HttpClient) : ApiClient(baseUrl, httpClient) {

    /**
     * 修改绑定的电子邮件地址
     * 
     * @param aniEditEmailRequest  
     * @return AniUserAuthRoutingAuthenticationResponse
     */
    suspend fun editEmail(aniEditEmailRequest: AniEditEmailRequest): HttpResponse<AniUserAuthRoutingAuthenticationResponse> {

        // The auth names list is passed to the helper beside the config; each method in this class
        // uses the single entry "auth-jwt".
        val localVariableAuthNames = listOf<String>("auth-jwt")

        val localVariableBody: Any? = aniEditEmailRequest
        
        // Query and headers start empty and nothing here adds to them, so the request carries only
        // the path, method and body.
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        

        // PUT on /v2/users/auth/email. The same path with POST runs registerOrLoginByEmailOtp and
        // with DELETE runs unbindEmail, so the method alone selects the operation.
        val localVariableConfig = RequestConfig<Any?>(
            method = RequestMethod.PUT,
            path = "/v2/users/auth/email",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        // jsonRequest receives the request model as the body, while unbindEmail, which has no
        // model, uses request instead.
        val response = jsonRequest(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames,
        )
        // typeInfo captures the declared model type so the returned HttpResponse is typed to
        // AniUserAuthRoutingAuthenticationResponse; reading the body is left to HttpResponse and
        // TypedBodyProvider.
        return HttpResponse(response, TypedBodyProvider(typeInfo<AniUserAuthRoutingAuthenticationResponse>()))
    }

    /**
     * 使用 refresh token 以获取新的认证信息.
     * 
     * @param aniRefreshTokenRequest  
     * @return AniUserAuthRoutingLoginResponse
     */
    suspend fun refreshToken(aniRefreshTokenRequest: AniRefreshTokenRequest): HttpResponse<AniUserAuthRoutingLoginResponse> {

        val localVariableAuthNames = listOf<String>("auth-jwt")

        val localVariableBody: Any? = aniRefreshTokenRequest
        
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        

        // The refresh call is built the same way as the others, including requiresAuthentication =
        // true and the "auth-jwt" name.
        val localVariableConfig = RequestConfig<Any?>(
            method = RequestMethod.POST,
            path = "/v2/users/auth/refresh",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val response = jsonRequest(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames,
        )
        // The return type here is the login response model, not the authentication response model
        // returned by the email methods.
        return HttpResponse(response, TypedBodyProvider(typeInfo<AniUserAuthRoutingLoginResponse>()))
    }

    /**
     * 使用邮箱指代的账号登录. 如果邮箱不存在则会注册, 全程只需要验证码即可
     * 
     * @param aniRegisterOrLoginByEmailOtpRequest  
     * @return AniUserAuthRoutingAuthenticationResponse
     */
    suspend fun registerOrLoginByEmailOtp(aniRegisterOrLoginByEmailOtpRequest: AniRegisterOrLoginByEmailOtpRequest): HttpResponse<AniUserAuthRoutingAuthenticationResponse> {

        val localVariableAuthNames = listOf<String>("auth-jwt")

        val localVariableBody: Any? = aniRegisterOrLoginByEmailOtpRequest
        
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        

        // POST on the same path that editEmail uses with PUT; per the KDoc, an unknown email is
        // registered instead of rejected.
        val localVariableConfig = RequestConfig<Any?>(
            method = RequestMethod.POST,
            path = "/v2/users/auth/email",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val response = jsonRequest(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames,
        )
        return HttpResponse(response, TypedBodyProvider(typeInfo<AniUserAuthRoutingAuthenticationResponse>()))
    }

    /**
     * 发送验证码到指定的邮箱.
     * 
     * @param aniSendEmailOtpRequest  
     * @return AniUserAuthRoutingSendOptResponse
     */
    suspend fun sendEmailOtp(aniSendEmailOtpRequest: AniSendEmailOtpRequest): HttpResponse<AniUserAuthRoutingSendOptResponse> {

        val localVariableAuthNames = listOf<String>("auth-jwt")

        val localVariableBody: Any? = aniSendEmailOtpRequest
        
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        

        // The OTP request goes to the /otp sub-path; the KDoc of registerOrLoginByEmailOtp says
        // only the code is needed there, which suggests this call comes first.
        val localVariableConfig = RequestConfig<Any?>(
            method = RequestMethod.POST,
            path = "/v2/users/auth/email/otp",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val response = jsonRequest(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames,
        )
        return HttpResponse(response, TypedBodyProvider(typeInfo<AniUserAuthRoutingSendOptResponse>()))
    }

    /**
     * 解除绑定的电子邮件地址
     * 
     * @return AniUserAuthRoutingAuthenticationResponse
     */
    suspend fun unbindEmail(): HttpResponse<AniUserAuthRoutingAuthenticationResponse> {

        val localVariableAuthNames = listOf<String>("auth-jwt")

        // DELETE sends no model, so Ktor's EmptyContent stands as the body. That is why the plain
        // request helper is called below rather than jsonRequest.
        val localVariableBody: Any? = EmptyContent
        
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        

        val localVariableConfig = RequestConfig<Any?>(
            method = RequestMethod.DELETE,
            path = "/v2/users/auth/email",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val response = request(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames,
        )
        // The response is wrapped the same way as in editEmail, so callers handle both results as
        // the same model type.
        return HttpResponse(response, TypedBodyProvider(typeInfo<AniUserAuthRoutingAuthenticationResponse>()))
    }

}
