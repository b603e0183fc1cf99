/*
 * Serializable data pairing a media source id with an integer time; property names serve as the
 * serialized field names.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniReportAutoSkipRequest(
    val mediaSourceId: String,
    val time: Int,
)
