package me.him188.ani.app.data.network

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.http.encodeURLPathPart
import kotlinx.serialization.json.JsonObject
import me.him188.ani.utils.ktor.ApiInvoker

/** The app server's feature-flag endpoint: `GET /v2/feature-flags/{key}` answers the flag's configuration. */
class FeatureFlagsAniApi(private val baseUrl: String, private val client: HttpClient) {
    suspend fun getFeatureFlag(key: String): JsonObject =
        client.get("${baseUrl.trimEnd('/')}/v2/feature-flags/${key.encodeURLPathPart()}").body()
}

/** Fetches feature flags from the app's server; a failed request throws. */
class AniFeatureFlagService(private val api: ApiInvoker<FeatureFlagsAniApi>) {
    suspend fun getFeatureFlag(key: String): JsonObject = api { getFeatureFlag(key) }
}
