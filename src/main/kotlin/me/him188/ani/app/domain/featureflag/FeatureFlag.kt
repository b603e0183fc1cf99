package me.him188.ani.app.domain.featureflag

import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/** The experimental switches the server configures, each fetched by its [key]. */
enum class FeatureFlag(val key: String) {
    PLAY_FLOW_ANALYTICS("play-flow-analytics"),
}

/** A flag's configuration as the server sent it. */
class FeatureFlagConfig(val json: JsonObject) {
    companion object {
        val empty = FeatureFlagConfig(JsonObject(emptyMap()))
    }
}

/** The flag configurations last fetched, by key; saved so that they are known offline. */
@Serializable
data class FeatureFlagSnapshot(val flags: Map<String, JsonObject> = emptyMap()) {
    object FileSerializer : Serializer<FeatureFlagSnapshot> {
        private val json = Json { ignoreUnknownKeys = true }
        override val defaultValue = FeatureFlagSnapshot()
        override suspend fun readFrom(input: InputStream): FeatureFlagSnapshot =
            json.decodeFromString(serializer(), input.readBytes().decodeToString())

        override suspend fun writeTo(t: FeatureFlagSnapshot, output: OutputStream) =
            output.write(json.encodeToString(serializer(), t).encodeToByteArray())
    }
}
