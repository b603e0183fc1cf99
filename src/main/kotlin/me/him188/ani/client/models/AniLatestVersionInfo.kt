/*
 * Serializable version record holding a version string, a Long publish time, QR code URLs, and
 * lists of alternative download URLs keyed by string.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniLatestVersionInfo(
    val downloadUrlAlternativesMap: Map<String, List<String>>,
    val publishTime: Long,
    val qrcodeUrls: List<String>,
    val version: String,
)
