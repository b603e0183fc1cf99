package me.him188.ani.app.data.models.preference

import kotlinx.serialization.Serializable

/**
 * The proxy the app's HTTP clients go through.
 */
@Serializable
data class ProxySettings(
    /** An HTTP proxy URL such as `http://127.0.0.1:7890`; empty for a direct connection. */
    val url: String = "",
)
