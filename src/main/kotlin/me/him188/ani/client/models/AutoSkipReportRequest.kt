/*
 * Serializable data holding a media source id and an integer time, with equality, copy and
 * destructuring generated.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AutoSkipReportRequest(
    val mediaSourceId: String,
    val time: Int,
)
