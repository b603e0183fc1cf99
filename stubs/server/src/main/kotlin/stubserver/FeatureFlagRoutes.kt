/*
 * Stand-in for the app's server, feature flags: GET /v2/feature-flags/{key} answers the flag's configuration,
 * the caller's own configuration when the seed holds one for the logged-in user. Seeded from
 * <data>/feature-flags.json: {"<key>": {"default": {...}, "users": {"<user email>": {...}}}}.
 */
package stubserver

import io.ktor.http.HttpStatusCode
import io.ktor.server.response.respond
import io.ktor.server.routing.Route
import io.ktor.server.routing.get
import java.io.File
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

@Serializable
class StubFeatureFlag(val default: JsonObject, val users: Map<String, JsonObject> = emptyMap())

class FeatureFlagSeed(val flags: Map<String, StubFeatureFlag>) {
    companion object {
        fun load(file: File = File("stubs/server/data/feature-flags.json")): FeatureFlagSeed =
            FeatureFlagSeed(Json.decodeFromString(file.readText()))
    }
}

fun Route.featureFlagRoutes(store: AniApiStore, seed: FeatureFlagSeed) {
    get("/v2/feature-flags/{key}") {
        val flag = seed.flags[call.parameters["key"]] ?: throw StubHttpError(HttpStatusCode.NotFound)
        val user = call.request.headers["Authorization"]?.let { store.userByAccessToken(it.removePrefix("Bearer ")) }
        call.respond(user?.let { flag.users[it.email] } ?: flag.default)
    }
}
