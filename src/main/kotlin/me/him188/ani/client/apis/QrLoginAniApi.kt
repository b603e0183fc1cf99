/*
 * Builds the two authenticated POST calls of the QR-code login: one scans a login request by its
 * id, and the other confirms or rejects it. Each method fills the {requestId} slot of a path
 * template and puts the result in a RequestConfig. It then sends the request through an ApiClient
 * helper and wraps the raw Ktor response in an HttpResponse, which decodes the typed body only
 * when body() is called.
 */
package me.him188.ani.client.apis

import io.ktor.client.HttpClient
import io.ktor.util.reflect.typeInfo
import me.him188.ani.client.infrastructure.ApiClient
import me.him188.ani.client.infrastructure.HttpResponse
import me.him188.ani.client.infrastructure.RequestConfig
import me.him188.ani.client.infrastructure.RequestMethod
import me.him188.ani.client.infrastructure.TypedBodyProvider
import me.him188.ani.client.models.AniConfirmQrLoginRequest
import me.him188.ani.client.models.AniQrLoginSessionInfo

/**
 * Client for a logged-in device's side of a QR-code login: scanning a request and confirming it.
 * Both calls require authentication.
 */
open class QrLoginAniApi(
    baseUrl: String,
    httpClient: HttpClient,
) : ApiClient(baseUrl, httpClient) {

    /**
     * 扫描登录二维码
     *
     * @return [AniQrLoginSessionInfo]
     */
    open suspend fun scanQrLogin(requestId: String): HttpResponse<AniQrLoginSessionInfo> {
        // With requestId "abc" the path becomes /v2/users/auth/qr-login/abc/scan, and configure
        // appends it to baseUrl once any trailing slash is trimmed.
        val localVariableConfig = RequestConfig(
            RequestMethod.POST,
            "/v2/users/auth/qr-login/{requestId}/scan".replace("{" + "requestId" + "}", requestId),
            requiresAuthentication = true,
        )
        // The AniQrLoginSessionInfo body is decoded only when body() is called, so a decoding
        // failure shows up there and not in this call.
        return HttpResponse(
            request(localVariableConfig, io.ktor.client.utils.EmptyContent, listOf("auth-jwt")),
            TypedBodyProvider(typeInfo<AniQrLoginSessionInfo>()),
        )
    }

    /**
     * 确认或拒绝二维码登录
     *
     * @return [kotlin.Boolean]
     */
    open suspend fun confirmQrLogin(requestId: String, aniConfirmQrLoginRequest: AniConfirmQrLoginRequest): HttpResponse<Boolean> {
        // The type argument records AniConfirmQrLoginRequest as the body type.
        val localVariableConfig = RequestConfig<AniConfirmQrLoginRequest>(
            RequestMethod.POST,
            "/v2/users/auth/qr-login/{requestId}/confirm".replace("{" + "requestId" + "}", requestId),
            requiresAuthentication = true,
        )
        // jsonRequest sets the JSON content type and passes the request object to setBody, so the
        // client's content negotiation serializes it.
        return HttpResponse(
            jsonRequest(localVariableConfig, aniConfirmQrLoginRequest, listOf("auth-jwt")),
            TypedBodyProvider(typeInfo<Boolean>()),
        )
    }
}
