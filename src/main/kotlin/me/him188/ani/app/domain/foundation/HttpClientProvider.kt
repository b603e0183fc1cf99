package me.him188.ani.app.domain.foundation

import io.ktor.client.engine.ProxyBuilder
import io.ktor.client.engine.http
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import me.him188.ani.app.data.models.preference.ProxySettings
import me.him188.ani.app.platform.AniBuildConfigDesktop
import me.him188.ani.utils.ktor.ScopedHttpClient

/**
 * A feature an HTTP client is made with, valued by [withValue].
 */
class HttpClientFeature<T>(val name: String)

class HttpClientFeatureValue<T>(val feature: HttpClientFeature<T>, val value: T)

fun <T> HttpClientFeature<T>.withValue(value: T): HttpClientFeatureValue<T> = HttpClientFeatureValue(this, value)

/** The servers a client talks to. */
val serverListFeature: HttpClientFeature<ServerListFeatureConfig> = HttpClientFeature("serverList")

data class ServerListFeatureConfig(val servers: List<String>) {
    companion object {
        /** The app's server: the `ani.api.server` / `ANI_API_SERVER` setting. */
        val default: ServerListFeatureConfig
            get() = ServerListFeatureConfig(listOf(AniBuildConfigDesktop.overrideAniApiServer).filter { it.isNotEmpty() })
    }
}

/**
 * An HTTP client and the features it was made with.
 */
class FeaturedHttpClient(val client: ScopedHttpClient, private val features: Set<HttpClientFeatureValue<*>>) {
    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(feature: HttpClientFeature<T>): T? = features.firstOrNull { it.feature == feature }?.value as T?
}

/**
 * Makes HTTP clients with the given features.
 */
interface HttpClientProvider {
    suspend fun get(features: Set<HttpClientFeatureValue<*>>): FeaturedHttpClient
}

/**
 * Clients that go through the proxy of the current [proxySettings].
 */
class DefaultHttpClientProvider(private val proxySettings: Flow<ProxySettings>) : HttpClientProvider {
    override suspend fun get(features: Set<HttpClientFeatureValue<*>>): FeaturedHttpClient {
        val proxyUrl = proxySettings.first().url.trim()
        val client = ScopedHttpClient {
            if (proxyUrl.isNotEmpty()) engine { proxy = ProxyBuilder.http(proxyUrl) }
        }
        return FeaturedHttpClient(client, features)
    }
}
