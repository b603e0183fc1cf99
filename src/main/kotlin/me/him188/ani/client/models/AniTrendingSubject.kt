/*
 * Serializable record of one trending subject, holding its bangumiId, imageLarge and nameCn
 * values.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniTrendingSubject(
    val bangumiId: Int,
    val imageLarge: String,
    val nameCn: String,
)
