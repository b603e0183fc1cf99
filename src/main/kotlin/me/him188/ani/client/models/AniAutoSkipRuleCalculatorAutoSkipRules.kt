/*
 * Map from string keys to integer skip times, read from a JSON object.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniAutoSkipRuleCalculatorAutoSkipRules(
    val skipTimes: Map<String, Int>,
)
