package me.him188.ani.app.ui.settings.mediasource.jsonapi.edit

import androidx.compose.runtime.Stable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import com.nfeld.jsonpathkt.JsonPath
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiHttpMethod
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiRequestConfig
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiTemplate
import me.him188.ani.app.ui.settings.mediasource.rss.ConfigSection
import me.him188.ani.utils.jsonpath.compileOrNull

/**
 * Editor state of one stage's request. Its URL, headers and body may use only [knownVariables].
 * The URL may be left blank while [isOptional] says the stage can be skipped.
 */
@Stable
class RequestConfigState(
    section: ConfigSection<JsonApiRequestConfig>,
    private val knownVariables: Set<String>,
    private val isOptional: () -> Boolean = { false },
) {
    var url: String by section.prop({ it.url }, { a, v -> a.copy(url = v) })
    var method: JsonApiHttpMethod by section.prop({ it.method }, { a, v -> a.copy(method = v) })
    var headers: String by section.prop({ it.headers }, { a, v -> a.copy(headers = v) })
    var body: String by section.prop({ it.body }, { a, v -> a.copy(body = v) })

    val urlUnknownVariables by derivedStateOf { JsonApiTemplate.unknownVariables(url, knownVariables) }
    val urlIsError by derivedStateOf { (url.isBlank() && !isOptional()) || urlUnknownVariables.isNotEmpty() }
    val headersUnknownVariables by derivedStateOf { JsonApiTemplate.unknownVariables(headers, knownVariables) }
    val headersIsError by derivedStateOf { headersUnknownVariables.isNotEmpty() }
    val bodyUnknownVariables by derivedStateOf { JsonApiTemplate.unknownVariables(body, knownVariables) }
    val bodyIsError by derivedStateOf { bodyUnknownVariables.isNotEmpty() }
}

/** Whether [path] is a JSONPath the engine can compile. */
fun isValidJsonPath(path: String): Boolean = path.isNotBlank() && JsonPath.compileOrNull(path) != null

/** Like [isValidJsonPath], but a blank path (the field left out) is valid too. */
fun isValidOptionalJsonPath(path: String): Boolean = path.isBlank() || isValidJsonPath(path)
