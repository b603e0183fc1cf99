/*
 * The HTTP methods a JSON API request can be sent with, stored in saved configs.
 */
package me.him188.ani.app.domain.mediasource.jsonapi

import kotlinx.serialization.Serializable

@Serializable
enum class JsonApiHttpMethod { GET, POST }
