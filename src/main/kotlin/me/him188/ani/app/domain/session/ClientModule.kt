/*
 * Wires the app's server into Koin: its URL, the session, one shared HTTP client that attaches the
 * session token, and the repositories built on it. API classes get the URL and client through
 * aniApi, so they share one client. Token refresh uses a second client without the token plugin.
 */
package me.him188.ani.app.domain.session

import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.bearerAuth
import io.ktor.serialization.kotlinx.json.json
import java.io.File
import kotlinx.serialization.json.Json
import me.him188.ani.app.data.network.AniWatchTogetherService
import me.him188.ani.client.apis.QrLoginAniApi
import me.him188.ani.app.data.repository.user.QrLoginRepository
import me.him188.ani.app.data.repository.user.UserRepository
import me.him188.ani.app.platform.AniBuildConfigDesktop
import me.him188.ani.client.apis.OAuthAniApi
import me.him188.ani.client.apis.UserAuthenticationAniApi
import me.him188.ani.client.apis.UserProfileAniApi
import me.him188.ani.client.apis.WatchTogetherAniApi
import me.him188.ani.utils.ktor.ApiInvoker
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module
import org.koin.dsl.onClose

/**
 * Qualifiers keep this client and URL apart from other HttpClient or String definitions.
 */
private val AniApiHttpClient = named("AniApiHttpClient")
private val AniServerUrl = named("AniServerUrl")

/**
 * The app's server: its [HttpClient], the session (kept in [dataDir]) and the user.
 * [serverUrl] is where the server is: the `ani.api.server` / `ANI_API_SERVER` setting.
 */
fun clientModule(dataDir: File, serverUrl: String = AniBuildConfigDesktop.overrideAniApiServer): Module = module {
    single(AniServerUrl) { serverUrl }
    single {
        // Built without the session: if the plugin asked accessToken during a refresh, it would
        // wait on the refresh lock that refresh already holds and never return.
        val refreshApi = ApiInvoker(aniHttpClient(null)) { UserAuthenticationAniApi(serverUrl, it) }
        SessionManager(TokenStore(File(dataDir, "session.json")), refreshApi)
    } bind SessionStateProvider::class
    // The shared client is closed when the Koin definition is closed.
    single(AniApiHttpClient) { aniHttpClient(get()) } onClose { it?.close() }
    single { UserRepository(get(), aniApi(::UserAuthenticationAniApi), aniApi(::OAuthAniApi), aniApi(::UserProfileAniApi)) }
    single { QrLoginRepository(aniApi(::QrLoginAniApi)) }
    single { AniWatchTogetherService(aniApi(::WatchTogetherAniApi)) }
}

/**
 * An [ApiInvoker] of the API class that [create] builds on the server's client, e.g. `aniApi(::AnnouncementsAniApi)`.
 */
fun <T> Scope.aniApi(create: (baseUrl: String, client: HttpClient) -> T): ApiInvoker<T> {
    // Resolved on each call, so every invoker uses the registered URL and the shared client.
    val serverUrl: String = get(AniServerUrl)
    return ApiInvoker(get(AniApiHttpClient)) { create(serverUrl, it) }
}

/**
 * Throws [io.ktor.client.plugins.ClientRequestException] on a 4xx reply; sends [session]'s token when it has one.
 */
private fun aniHttpClient(session: SessionManager?) = HttpClient(CIO) {
    // Non-2xx replies throw. SessionManager.refresh relies on ClientRequestException to mark a
    // session Expired.
    expectSuccess = true
    // Unknown fields in server JSON are skipped instead of failing decoding.
    install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) }
    if (session != null) {
        install(createClientPlugin("SessionToken") {
            // Asked per request, which may refresh the token first; when logged out no header is
            // sent.
            onRequest { request, _ -> session.accessToken()?.let { request.bearerAuth(it) } }
        })
    }
}
