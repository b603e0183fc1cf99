/*
 * Declares a serializable channel whose match text defaults to its name when not given.
 */
package me.him188.ani.app.domain.mediasource.jsonapi

import kotlinx.serialization.Serializable

@Serializable
data class JsonApiDeclaredChannel(
    val name: String,
    val match: String = name,
)
