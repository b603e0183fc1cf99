/*
 * Serializable response holding a required list of provider strings; an empty list is accepted.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
data class AniOAuthProvidersResponse(
    val providers: List<String>,
)
