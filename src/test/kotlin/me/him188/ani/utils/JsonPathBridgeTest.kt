package me.him188.ani.utils

import com.nfeld.jsonpathkt.JsonPath
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull
import kotlinx.serialization.json.Json
import me.him188.ani.utils.jsonpath.compileOrNull
import me.him188.ani.utils.jsonpath.resolveOrNull

class JsonPathBridgeTest {
    private val json = Json.parseToJsonElement(
        """{"data":{"list":[{"id":7,"name":"A","score":1.50},{"id":12345678901234567890,"name":"B"}]}}""",
    )

    private fun resolve(path: String) = json.resolveOrNull(JsonPath.compileOrNull(path)!!)

    @Test
    fun `resolves nested objects, arrays and exact numbers`() {
        assertEquals(Json.parseToJsonElement("\"B\""), resolve("$.data.list[1].name"))
        assertEquals(Json.parseToJsonElement("""["A","B"]"""), resolve("$.data.list[*].name"))
        assertEquals(Json.parseToJsonElement("""{"id":7,"name":"A","score":1.50}"""), resolve("$.data.list[0]"))
        assertEquals(Json.parseToJsonElement("12345678901234567890"), resolve("$.data.list[1].id"))
    }

    @Test
    fun `missing paths and invalid paths give null`() {
        assertNull(resolve("$.data.nothing"))
        assertNull(resolve("$.data.list[5]"))
        assertNull(JsonPath.compileOrNull("$.data["))
    }
}
