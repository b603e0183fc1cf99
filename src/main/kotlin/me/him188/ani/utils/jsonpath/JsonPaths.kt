package me.him188.ani.utils.jsonpath

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.nfeld.jsonpathkt.JsonPath
import com.nfeld.jsonpathkt.Token
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

/**
 * The compiled [path], or `null` when it is no valid JSONPath.
 */
fun JsonPath.Companion.compileOrNull(path: String): JsonPath? =
    runCatching { JsonPath(path) }.getOrNull()

/**
 * The element at [path] in this element, or `null` when nothing is there. Numbers keep their exact
 * value.
 */
fun JsonElement.resolveOrNull(path: JsonPath): JsonElement? {
    // The tokens are read one by one, as readFromJson does, but without its conversion, which
    // would drop the trailing zeros of decimals.
    val node = path.tokens.fold<Token, JsonNode?>(mapper.readTree(toString())) { node, token -> node?.let(token::read) }
    if (node == null || node.isNull || node.isMissingNode) return null
    return Json.parseToJsonElement(mapper.writeValueAsString(node))
}

private val mapper: ObjectMapper = ObjectMapper()
    .enable(DeserializationFeature.USE_BIG_DECIMAL_FOR_FLOATS)
    .setNodeFactory(JsonNodeFactory.withExactBigDecimals(true))
